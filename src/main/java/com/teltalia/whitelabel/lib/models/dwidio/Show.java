/*
 * Gson fills the fields, which have getters but no setters, so a value missing from the JSON stays
 * 0 or null.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

/**
 * An on-demand series of the Dwidio backend.
 */
public class Show
{
    private int showId;
    private String name;
    private String description;
    private String imageId;

    public int getShowId()
    {
        return showId;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImageId()
    {
        return imageId;
    }
}
