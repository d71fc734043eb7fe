/*
 * Runnable that wraps a single call to F on the host's widget.
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class ResetTask implements Runnable {

	private WidgetHost host;
	
    ResetTask(WidgetHost host) {
        this.host = host;
    }
	
	@Override
	public final void run() {
		YuMeAdWidget.F(host.widget);
	}
}
