// Stands in for the ad SDK's device kinds.
package com.calrefen.android.sdk;

public enum YuMeDeviceType
{
	TELEVISION
}
