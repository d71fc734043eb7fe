/*
 * Receives the caption cues that the player wrapper passes on while captions render.
 */
package com.teltalia.playbak.exoplayer;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

public interface ExoPlayerWrapper$CaptionListener {
    void onCues(List<Cue> cues);
}
