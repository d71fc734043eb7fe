package com.teltalia.whitelabel.lib.domain;

import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;

/**
 * Callback to start playing an episode. episodeNumber is passed along with it.
 */
public interface DwidioRequestListener {
    void playDwidioContent(Episode e, int episodeNumber);
}
