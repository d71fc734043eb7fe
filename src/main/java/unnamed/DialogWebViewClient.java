package unnamed;

import android.webkit.WebViewClient;

import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;

/**
 * Default client of a WebViewAlertDialog. Having a client keeps the pages that its links open
 * inside the dialog's web view instead of a browser.
 */
public class DialogWebViewClient extends WebViewClient {

    final WebViewAlertDialog dialog;

    public DialogWebViewClient(WebViewAlertDialog dialog) {
        this.dialog = dialog;
    }
}
