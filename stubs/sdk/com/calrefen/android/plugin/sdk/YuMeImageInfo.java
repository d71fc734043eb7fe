// Stands in for the ad plug-in's image overlay description.
package com.calrefen.android.plugin.sdk;

public class YuMeImageInfo
{
}
