// Stand-in for ExoPlayer r1's PrivMetadata: an ID3 PRIV frame's owner, the value under key "PRIV".
package com.google.android.exoplayer.metadata;

public final class PrivMetadata
{
    public final String owner;

    public PrivMetadata(String owner)
    {
        this.owner = owner;
    }
}
