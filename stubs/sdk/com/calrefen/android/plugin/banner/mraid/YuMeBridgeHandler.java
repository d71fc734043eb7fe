// Stands in for the ad plug-in's MRAID bridge: its web view and state.
package com.calrefen.android.plugin.banner.mraid;

public class YuMeBridgeHandler
{
	public YuMeWebViewHandler webView;
	private YuMeConsts.State state = YuMeConsts.State.Default;

	public void setState(YuMeConsts.State state) { this.state = state; }
}
