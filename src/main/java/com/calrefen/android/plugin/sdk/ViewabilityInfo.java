package com.calrefen.android.plugin.sdk;

import unnamed.ViewabilityReasonCode;

/**
 * MRC viewability settings and tracking state for one ad; the setters store any value without
 * range checks.
 */
public class ViewabilityInfo {
	/**
	 * Java's default 0 until set.
	 */
	private int minReqMRCPercentage;  // minimum percentage of the unit that must be onscreen
	private String MRCTracker;		// url of the MRC tracker
	public int  defaultThreshold = 10 ;
	private int minReqMRCDurationSecs = 0 ;  // minimum duration in seconds the ad must be onscreen
	private boolean trackerHit = false;   // stores the status of MRC Tracker hit
	/**
	 * Starts as NONE until a reason code is set.
	 */
	private ViewabilityReasonCode MRCReasonCode =  ViewabilityReasonCode.NONE;    // store the reason code for MRC flags
	/**
	 * -1 until a quartile progress is set.
	 */
	private int curQuartileProgress =  -1;    // store the video play progress denoted by the quartile
	private boolean measurable = false ;		// whether ad is measurable or not for MRC parameter
	
	public int getMinReqMRCPercentage() {
		return minReqMRCPercentage;
	}
	public void setMinReqMRCPercentage(int minReqMRCPercentage) {
		this.minReqMRCPercentage = minReqMRCPercentage;
	}
	public int getMinReqMRCDurationSecs() {
		return minReqMRCDurationSecs;
	}
	public void setMinReqMRCDurationSecs(int minReqMRCDurationSecs) {
		this.minReqMRCDurationSecs = minReqMRCDurationSecs;
	}
	public String getMRCTracker() {
		return MRCTracker;
	}
	public void setMRCTracker(String mRCTracker) {
		MRCTracker = mRCTracker;
	}
	public boolean isbTrackerHit() {
		return trackerHit;
	}
	public void setbTrackerHit(boolean bTrackerHit) {
		this.trackerHit = bTrackerHit;
	}
	public ViewabilityReasonCode getMRCReasonCode() {
		return MRCReasonCode;
	}
	public void setMRCReasonCode(ViewabilityReasonCode mRCReasonCode) {
		MRCReasonCode = mRCReasonCode;
	}
	public int getCurQuartileProgress() {
		return curQuartileProgress;
	}
	public void setCurQuartileProgress(int curQuartileProgress) {
		this.curQuartileProgress = curQuartileProgress;
	}
	public boolean isbIsMeasurable() {
		return measurable;
	}
	public void setbIsMeasurable(boolean bIsMeasurable) {
		this.measurable = bIsMeasurable;
	}
	
}
