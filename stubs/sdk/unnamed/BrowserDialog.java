// Stands in for the ad plug-in's in-ad browser dialog.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class BrowserDialog extends Dialog
{
	static DebugLogger log = DebugLogger.a();
	final WebView webView;
	Listener listener;

	public BrowserDialog(Context context)
	{
		super(context);
		webView = new WebView(context);
	}

	void release() { webView.stopLoading(); }

	interface Listener
	{
		void browserDialogDismissed(BrowserDialog dialog);
	}
}
