/*
 * Holds the video type codes passed to setVideoUrl and builds the user agent string
 * "PlayBakVideoPlayer/3.0.0" used for player requests.
 */
package com.teltalia.playbak.player;

public final class util {

    public static final int TYPE_HLS = 1;
    public static final int TYPE_OTHER = 2;

    public static String getUserAgentString(){
        return String.format("%s/%s", "PlayBakVideoPlayer", "3.0.0");
    }
}
