// Stands in for the ad SDK's callbacks from the host's video player.
package com.calrefen.android.sdk;

import android.content.Context;

public interface YuMeSDKVideoPlayerInterface
{
	Context YuMeSDKVideoPlayer_GetApplicationContext();

	Context YuMeSDKVideoPlayer_GetActivityContext();

	void YuMeSDKVideoPlayer_PlaybackStatus(YuMeVideoPlaybackStatus status, String message);
}
