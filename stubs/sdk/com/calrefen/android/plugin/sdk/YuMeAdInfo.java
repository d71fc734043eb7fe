// Stands in for the ad plug-in's parsed ad description.
package com.calrefen.android.plugin.sdk;

import java.util.List;

public class YuMeAdInfo
{
	public YuMeAssetType eBaseAssetType;
	public String baseAssetUrl;
	public int baseAssetID;
	public int baseAssetDuration;
	public Orientation eBaseAssetOrientation;
	public boolean bIsBaseAssetClickable;
	public boolean bIsBaseAssetSwipable;
	public List<YuMeImageInfo> imagesList;
	public List<YuMeTimerInfo> timersList;
	public int timelineEventInterval;
	public List<YuMeTimelineEvent> timelineEventsList;
	public YuMeControlBarInfo controlBarInfo;

	public enum Orientation
	{
		LANDSCAPE_ONLY, PORTRAIT_ONLY, PORTRAIT_LANDSCAPE
	}
}
