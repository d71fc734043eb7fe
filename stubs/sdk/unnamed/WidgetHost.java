// Stands in for the ad plug-in's MRAID callback holder of a widget; a close request collapses the widget.
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.banner.mraid.YuMeBridgeHandler;

public class WidgetHost
{
	final YuMeAdWidget widget;

	public WidgetHost(YuMeAdWidget widget) { this.widget = widget; }

	void mraidHandleClose(YuMeBridgeHandler bridge) { widget.post(new CollapseTask(this, bridge)); }
}
