/*
 * Runnable that wraps a single call to E on the host's widget.
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class RefreshTask implements Runnable {

	private WidgetHost host;
	
    RefreshTask(WidgetHost host) {
        this.host = host;
    }
	
	@Override
	public final void run() {
		YuMeAdWidget.E(host.widget);
	}
}
