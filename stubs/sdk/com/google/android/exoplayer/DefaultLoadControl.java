// Stand-in for ExoPlayer r1's DefaultLoadControl: no buffering is modelled.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl
{
    public DefaultLoadControl(DefaultAllocator allocator)
    {
    }
}
