// Stand-in for ExoPlayer r1's Eia608TrackRenderer: the slot for closed captions, handed to its text renderer.
package com.google.android.exoplayer.text.eia608;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;

public class Eia608TrackRenderer extends TrackRenderer
{
    public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer, Looper looper)
    {
        super(source);
    }
}
