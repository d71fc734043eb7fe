// Stands in for the ad plug-in's web content view of a widget.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

public class AdContentView extends WebView
{
	public AdContentView(YuMeAdWidget widget, Context context) { super(context); }

	public void stopWebVideo() { onPause(); }
}
