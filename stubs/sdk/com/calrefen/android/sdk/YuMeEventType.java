// Stands in for the ad SDK's host events for the plug-in.
package com.calrefen.android.sdk;

public enum YuMeEventType
{
	NONE
}
