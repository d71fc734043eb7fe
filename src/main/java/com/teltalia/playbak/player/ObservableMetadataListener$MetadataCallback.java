/*
 * Receives each ID3 metadata map that ObservableMetadataListener forwards from the player.
 */
package com.teltalia.playbak.player;

import java.util.Map;

public interface ObservableMetadataListener$MetadataCallback {
    void onMetadataReceived(Map<String, Object> metadata);

}
