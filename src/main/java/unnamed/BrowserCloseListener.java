/*
 * Click handler for the owning browser dialog: it releases the dialog, stops its web view, issues
 * a load and reload, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class BrowserCloseListener implements View.OnClickListener {

	private BrowserDialog owner;
	
	BrowserCloseListener(BrowserDialog owner) {	
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.release();
		owner.webView.stopLoading();
		owner.webView.loadUrl("");
		owner.webView.reload();
		owner.dismiss();
	}

}
