package com.teltalia.whitelabel.lib.ui.controls.video;

/**
 * The app-side YuMe ad player. AppModule lists it among the injectable types; nothing else calls it.
 */
public class YuMeAdPlayer
{
}
