// Stands in for the ad SDK's view of the host's video player.
package com.calrefen.android.sdk;

import android.widget.RelativeLayout;

public interface YuMeVideoPlayerInterface
{
	RelativeLayout YuMeVideoPlayer_Start(String url, boolean flag, int timeoutSecs, YuMeSDKVideoPlayerInterface callback) throws YuMePlayerException;

	void YuMeVideoPlayer_Stop() throws YuMePlayerException;
}
