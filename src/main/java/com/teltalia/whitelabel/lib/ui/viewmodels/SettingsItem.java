package com.teltalia.whitelabel.lib.ui.viewmodels;

/**
 * Row of the settings drawer: a title and a url, which is either a page to show or a command.
 */
public class SettingsItem
{
    private final String title;
    private final String url;
    private Object extraData;

    public SettingsItem(String title, String url)
    {
        this.title = title;
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public Object getExtraData()
    {
        return extraData;
    }

    public void setExtraData(Object extraData)
    {
        this.extraData = extraData;
    }
}
