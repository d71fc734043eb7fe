/*
 * Contract for a playback control UI that the video player shows, hides, places in its container
 * and wires to the player control.
 */
package com.teltalia.playbak.player;

import android.view.View;
import android.widget.FrameLayout;

import com.teltalia.playbak.exoplayer.ExtendedPlayerControl;

public interface PlayBakMediaController {

    void show();
    void hide();
    View getView();
    void onControllerReady(ExtendedPlayerControl control, FrameLayout hostLayout);

}
