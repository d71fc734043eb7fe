// Stands in for the ad SDK's host video player failure.
package com.calrefen.android.sdk;

public class YuMePlayerException extends Exception
{
	public YuMePlayerException(String message)
	{
		super(message);
	}
}
