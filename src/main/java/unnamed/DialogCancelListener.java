/*
 * Dialog button handler that cancels whichever dialog reports the click, so the dialog's cancel
 * path runs instead of a plain dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.controls.WebViewAlertDialog;

public class DialogCancelListener implements DialogInterface.OnClickListener {
		final WebViewAlertDialog alertDialog;

		public DialogCancelListener(WebViewAlertDialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
