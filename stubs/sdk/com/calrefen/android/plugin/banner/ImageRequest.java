// Stands in for the ad plug-in's image request and the handler told of its result.
package com.calrefen.android.plugin.banner;

public class ImageRequest
{
	public interface Handler
	{
	}
}
