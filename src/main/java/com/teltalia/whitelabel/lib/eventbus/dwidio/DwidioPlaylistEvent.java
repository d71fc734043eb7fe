/*
 * Value object posted to request a Dwidio playlist. DwidioService uses contentId to build the play
 * path and copies the other five values into the DwidioPlaylistLoaded it posts. The constructor
 * stores all six values unchanged, and each getter returns one of them.
 */
package com.teltalia.whitelabel.lib.eventbus.dwidio;

/**
 * Handled by DwidioService.onLoadDwidioPlaylist: contentId picks the play URL, and the other
 * details go into the DwidioPlaylistLoaded posted back.
 */
public class DwidioPlaylistEvent
{
    private final String contentTitle;
    private final String description;
    private final String seasonName;
    private final int episodeNumber;
    /**
     * imageId and contentId are not final, but nothing in this class reassigns them after
     * construction.
     */
    private String imageId;
    private int contentId;

    public DwidioPlaylistEvent(int contentId, String contentTitle, String description, String seasonName, int episodeNumber, String imageId)
    {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.description = description;
        this.seasonName = seasonName;
        this.episodeNumber = episodeNumber;
        this.imageId = imageId;
    }

    public int getContentId()
    {
        return contentId;
    }

    public String getContentTitle()
    {
        return contentTitle;
    }

    public String getDescription()
    {
        return description;
    }

    public String getSeasonName()
    {
        return seasonName;
    }

    public int getEpisodeNumber()
    {
        return episodeNumber;
    }

    public String getImageId()
    {
        return imageId;
    }
}
