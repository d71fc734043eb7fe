// Stand-in for ExoPlayer r1's SubtitleLayout: holds the current cues; the stand-in player produces none, so nothing is drawn.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.view.View;

import java.util.List;

public class SubtitleLayout extends View
{
    private List<Cue> cues;

    public SubtitleLayout(Context context)
    {
        super(context);
    }

    public void setCues(List<Cue> cues)
    {
        this.cues = cues;
        invalidate();
    }
}
