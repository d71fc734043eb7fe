/*
 * Runnable that removes m's view from the widget and stores a new AdContentView built for the
 * widget and its context. It then passes m's result to x(widget).a and calls show on x(widget).
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class ReplaceContentTask implements Runnable {

	private WidgetHost host;
	
    ReplaceContentTask(WidgetHost host) {
        this.host = host;
    }
	
    @Override
    public final void run() {

        // Swap the current content view for a new one.
        host.widget.removeView(YuMeAdWidget.m(host.widget));
		
        // m is read once before this store and again right after it, so these steps must stay in
        // this order.
        YuMeAdWidget.a(host.widget, new AdContentView(host.widget, host.widget.getContext()));
		
        YuMeAdWidget.x(host.widget).a(YuMeAdWidget.m(host.widget));
        YuMeAdWidget.x(host.widget).show();
    }
}
