/*
 * Runnable that defers a call to a(widget, url, false), using the URL captured at construction.
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class OpenUrlTask implements Runnable {

	private WidgetHost host;
	private String url;
	
	OpenUrlTask(WidgetHost host, String url) {
		this.host = host;
		this.url = url;
	}
	
	@Override
	public final void run() {
		YuMeAdWidget.a(host.widget, url, false);
	}
}
