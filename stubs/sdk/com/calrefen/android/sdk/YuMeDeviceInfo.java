// Stands in for the ad SDK's device description.
package com.calrefen.android.sdk;

public class YuMeDeviceInfo
{
	public YuMeDeviceType eType;
	public String uuid;
	public String make;
	public String model;
	public String osPlatform;
	public String swVersion;
	public String hwVersion;
	public String serviceProvider;
	public String city;
	public String state;
	public String postalCode;
	public int displayDpi;
	public int displayWidth;
	public int displayHeight;
}
