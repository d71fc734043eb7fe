package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.http.responses.DwidioPlaylistResponse;
import com.teltalia.whitelabel.lib.models.TVShow;

/**
 * Carries a playlist response together with metadata for one piece of content (id, name,
 * description, season name, episode number, image id), a success flag and a response code, and
 * presents that content as a TVShow. None of the constructor values reach the time accessors, so
 * they are fixed at zero. formatTimeText builds its text from getSeasonName and the episode
 * number.
 */
public class DwidioPlaylistLoaded implements TVShow {
    private final DwidioPlaylistResponse playlistResponse;
    private final int contentId;
    private final String name;
    private final String description;
    private final String seasonName;
    private final int episodeNumber;
    private final boolean success;
    private final int responseCode;
    private String imageId;

    public DwidioPlaylistLoaded(DwidioPlaylistResponse playlistResponse, int contentId, String name, String description,
                                String seasonName, int episodeNumber, String imageId, boolean success, int responseCode) {
        this.playlistResponse = playlistResponse;
        this.contentId = contentId;
        this.name = name;
        this.description = description;
        this.seasonName = seasonName;
        this.episodeNumber = episodeNumber;
        this.success = success;
        this.responseCode = responseCode;
        this.imageId = imageId;
    }

    public DwidioPlaylistResponse getPlaylistResponse() {
        return playlistResponse;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getContentId() {
        return contentId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Start time, duration and end time all return constant zero for every instance.
     */
    @Override
    public Long getStartTime() {
        return 0L;
    }

    @Override
    public Integer getDuration() {
        return 0;
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    public String getSeasonName() {
        // Null becomes an empty string, so formatTimeText never prints the word null.
        return seasonName == null ? "" : seasonName;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public String formatTimeText() {
        // Example: season "Season 2" with episode 5 gives "Season 2, Episode 5", and a null season
        // gives ", Episode 5".
        return String.format("%s, Episode %d", getSeasonName(), episodeNumber);
    }

    public String getImageId() {
        return imageId;
    }
}
