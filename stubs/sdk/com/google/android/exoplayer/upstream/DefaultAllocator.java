// Stand-in for ExoPlayer r1's DefaultAllocator: the stand-in keeps no sample buffers.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator
{
    public DefaultAllocator(int individualAllocationSize)
    {
    }
}
