/*
 * Click handler whose steps match the close button's exactly: it releases the dialog, stops its
 * web view, issues a load and reload, then dismisses.
 */
package unnamed;

import android.view.View;

final class BrowserReloadListener implements View.OnClickListener {

	private BrowserDialog owner;
	
	BrowserReloadListener(BrowserDialog owner) {	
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
