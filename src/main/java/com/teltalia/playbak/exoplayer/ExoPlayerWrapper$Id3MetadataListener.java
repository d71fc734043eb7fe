/*
 * Receives each ID3 metadata map that the player wrapper passes on during playback.
 */
package com.teltalia.playbak.exoplayer;

import java.util.Map;

public interface ExoPlayerWrapper$Id3MetadataListener {
    void onId3Metadata(Map<String, Object> metadata);
}
