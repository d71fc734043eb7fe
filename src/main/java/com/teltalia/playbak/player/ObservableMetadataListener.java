/*
 * Fans ID3 metadata out from the player to any number of registered callbacks, calling each in the
 * order it was added with the same map.
 */
package com.teltalia.playbak.player;

import com.teltalia.playbak.exoplayer.ExoPlayerWrapper$Id3MetadataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObservableMetadataListener implements ExoPlayerWrapper$Id3MetadataListener {

    /**
     * Duplicates are allowed: a callback added twice is called twice per event, and one
     * removeCallback drops only one copy.
     */
    private final List<ObservableMetadataListener$MetadataCallback> callbacks = new ArrayList<ObservableMetadataListener$MetadataCallback>();

    public void addCallback(ObservableMetadataListener$MetadataCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ObservableMetadataListener$MetadataCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
        if (callbacks.size() > 0) {
            for (ObservableMetadataListener$MetadataCallback callback : callbacks) {
                callback.onMetadataReceived(metadata);
            }
        }
    }
}
