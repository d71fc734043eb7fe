// Stands in for the ad SDK's banner view: its activity and the listener told of its ad's events.
package com.calrefen.android.sdk.banner;

import android.app.Activity;

import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdStatus;

public class YuMeBannerView
{
	public Activity activity;
	public StatusListener statusListener;

	public interface StatusListener
	{
		void yumeEventListener(YuMeBannerView bannerView, YuMeAdEvent event, YuMeAdStatus status);
	}
}
