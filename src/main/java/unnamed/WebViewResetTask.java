/*
 * Runnable that calls WebViewHelper.reset and logs any exception through the host's logger.
 */
package unnamed;

public final class WebViewResetTask implements Runnable {

	private ActivityHost controller;
	
	public WebViewResetTask(ActivityHost controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			WebViewHelper.reset();
		} catch (Exception e) {
			this.controller.logger.logError("Exception resetting WebView.");
			e.printStackTrace();
		}
		
		
	}

}
