/*
 * Dismiss handler that passes "onDismiss" to log.a, releases the owning dialog and then tells the
 * owner's listener, which must be non-null, that it was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserDismissListener implements DialogInterface.OnDismissListener {
		
	private BrowserDialog owner;
	
	BrowserDismissListener(BrowserDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		BrowserDialog.log.a("onDismiss");
		// A close or reload click also calls release before dismissing, so release runs twice on
		// that path.
		owner.release();
		owner.listener.browserDialogDismissed(owner);
	}
};
