// Stands in for the ad plug-in's VPAID ad properties; with no creative loaded they keep their start values.
package com.calrefen.android.plugin.vpaid;

public class YuMeVPAIDProperties
{
	public String getAdErrorMsg() { return ""; }
	public boolean getAdExpanded() { return false; }
	public boolean getAdSkipState() { return false; }
	public int getAdVolume() { return 0; }
}
