// Stands in for the ad plug-in's player controller: the shared UI host and the player's size.
package com.calrefen.android.plugin.player;

import android.content.Context;

import unnamed.ActivityHost;
import unnamed.WebViewHelper;

public class PlayController
{
	public static ActivityHost c = new ActivityHost();
	public static Object k;
	public static WebViewHelper webView;

	public boolean l;

	public static Context A() { return null; }
	public static void B() { }
	public void d(int orientation) { }
	public int getPlayerWidth() { return 0; }
	public int getPlayerHeight() { return 0; }
	public void g() { }
	public void j() { }
	public void C() { }
}
