/*
 * One episode as Gson reads it from a season's episode list; the fields have getters but no
 * setters, so a missing JSON value stays 0 or null.
 */
package com.teltalia.whitelabel.lib.http.responses.dwidio;

public class Episode
{
    private int contentId;
    private String contentTitle;
    private String description;
    private String seasonName;
    private String imageId;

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

    public String getImageId()
    {
        return imageId;
    }
}
