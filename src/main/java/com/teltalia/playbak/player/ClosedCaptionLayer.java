/*
 * Puts the player's caption cues on a subtitle view. Each onCues call replaces the shown cues with
 * the given list, and getView exposes the same view so the host can add it to its layout.
 */
package com.teltalia.playbak.player;

import android.app.Activity;
import android.view.View;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.teltalia.playbak.exoplayer.ExoPlayerWrapper$CaptionListener;

import java.util.List;

public class ClosedCaptionLayer implements ExoPlayerWrapper$CaptionListener {
    private final SubtitleLayout subtitleLayout;

    public View getView(){
        return subtitleLayout;
    }

    public ClosedCaptionLayer(Activity activity) {
        subtitleLayout = new SubtitleLayout(activity);
    }

    @Override
    public void onCues(List<Cue> cues) {
        subtitleLayout.setCues(cues);
    }
}
