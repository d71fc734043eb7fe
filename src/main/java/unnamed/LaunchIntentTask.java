/*
 * Runnable that starts the stored intent from the widget's context only when a(widget, intent)
 * returns true. After that it reports onLeavingApplication if h(widget) is non-null.
 */
package unnamed;

import android.content.Intent;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class LaunchIntentTask implements Runnable {

	private WidgetHost host;
	private Intent intent;
	
	LaunchIntentTask(WidgetHost host, Intent intent) {
		this.host = host;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
    	if(YuMeAdWidget.a(host.widget, intent))
        {
        	host.widget.getContext().startActivity(intent);
        	
        	// The callback fires only after startActivity has returned without throwing.
        	if(YuMeAdWidget.h(host.widget) != null)
            {
        		YuMeAdWidget.h(host.widget).onLeavingApplication(host.widget);
            }
    	}
	}
}
