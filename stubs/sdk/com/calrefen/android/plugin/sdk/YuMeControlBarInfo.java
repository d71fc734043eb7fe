// Stands in for the ad plug-in's control bar description.
package com.calrefen.android.plugin.sdk;

public class YuMeControlBarInfo
{
}
