// Stands in for the ad plug-in's player interface: the current play handler and the player's hooks.
package com.calrefen.android.plugin.player;

import android.widget.RelativeLayout;

import com.calrefen.android.plugin.sdk.YuMePlaybackStatus;
import com.calrefen.android.plugin.sdk.YuMePluginPlayerInterface;

public class YuMePlayerInterfaceImpl
{
	public static YuMePluginPlayerInterface a;
	public static PlayController d;
	public static YuMePlayerInterfaceImpl instance;

	public PlayHandler getPlayHandler() { return null; }
	public void refresh() { }
	public void update() { }
	public void notifyResize() { }
	public void YuMePlayer_MRAIDVideoStarted(RelativeLayout videoLayout) { }
	public void YuMePlayer_MRAIDVideoCompleted(YuMePlaybackStatus status) { }
}
