package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.fragment.RssFeedFragment;

/**
 * Listener to cancel the dialog box
 * when its button is clicked
 *
 */
public class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final RssFeedFragment fragment;
	public CancelDialogClickListener(RssFeedFragment fragment)
	{
		this.fragment = fragment;
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// cancel() rather than dismiss(), so any cancel listener on the dialog also runs; the
		// fragment is not used.
		dialog.cancel();
	}
}
