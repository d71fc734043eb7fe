// Stands in for the ad plug-in's timer overlay description.
package com.calrefen.android.plugin.sdk;

public class YuMeTimerInfo
{
	public String backgroundImgURL;
	public boolean bIsVisibleAtStart;
	public int duration;
	public int heightPercent;
	public int widthPercent;
	public int xPercent;
	public int yPercent;
	public YuMeImageRegion eRegion;
	public int positionInRegion;
	public int zIndex;
	public YuMeOverlayType eType;
}
