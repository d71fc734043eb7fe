package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

/**
 * Twitter account details. The handle is kept in screen_name, and both setHandle and getHandle go
 * through that field.
 */
public class TwitterUser
{
    @Expose
    private String name;
    @Expose
    private String screen_name;
    @Expose
    private String profile_image_url;
    @Expose
    private String url;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setHandle(String handle)
    {
        this.screen_name = handle;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Get the url for this Twitter User.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Get the handle.
     */
    public String getHandle()
    {
        return screen_name;
    }

    /**
     * Get the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the profile image url.
     */
    public String getProfileImageUrl()
    {
        return profile_image_url;
    }
}
