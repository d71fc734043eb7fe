/*
 * Runnable that returns the ad to the Default state. It takes the content down one of two ways
 * depending on y(widget), then clears the AdContentView slot and sets both widget and bridge state
 * to Default. Last, it notifies v(widget) if present and may update the widget.
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.banner.mraid.YuMeBridgeHandler;
import com.calrefen.android.plugin.banner.mraid.YuMeConsts;

final class CollapseTask implements Runnable {

	private WidgetHost host;
	
    private YuMeBridgeHandler mBridge;
	
    CollapseTask(WidgetHost host, YuMeBridgeHandler bridge) {
        this.host = host;
        this.mBridge = bridge;
    }
	
    @Override
    public final void run() {	
        // Only the false branch re-adds m's view to the widget. Only the true branch stops web
        // video on z's view and runs A, B and C.
        if(!YuMeAdWidget.y(host.widget))
        {
            YuMeAdWidget.x(host.widget).b(YuMeAdWidget.m(host.widget));
            host.widget.addView(YuMeAdWidget.m(host.widget));
        }
        else
        {
            YuMeAdWidget.x(host.widget).b(YuMeAdWidget.z(host.widget));
		
            YuMeAdWidget.z(host.widget).stopWebVideo();
            YuMeAdWidget.A(host.widget);
            YuMeAdWidget.B(host.widget);
            YuMeAdWidget.C(host.widget);
        }
        // The cast selects the AdContentView overload of a, and it runs after both branches have
        // used the views above.
        YuMeAdWidget.a(host.widget, (AdContentView)null);
		
        // Widget-side state is set before the bridge's own state, and ResizeTask uses the same
        // order for Resized.
        YuMeAdWidget.a(host.widget, YuMeAdWidget.o(host.widget), YuMeConsts.State.Default);
        YuMeAdWidget.o(host.widget).setState(YuMeConsts.State.Default);
		
        YuMeAdWidget.D(host.widget);
	
        // Notify the listener.
        if(YuMeAdWidget.v(host.widget) != null)
        {
            YuMeAdWidget.v(host.widget).onCollapsed(host.widget);
        }
	
        // The widget updates only when the collapsing bridge is o(widget) and w(widget) is true.
        if(mBridge == YuMeAdWidget.o(host.widget) && YuMeAdWidget.w(host.widget))
        {
            host.widget.update();
        }
    }
}
