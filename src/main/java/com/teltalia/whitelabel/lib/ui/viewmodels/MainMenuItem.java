package com.teltalia.whitelabel.lib.ui.viewmodels;

/**
 * Item of the main menu. The list shows toString(), the text.
 */
public class MainMenuItem
{
    /** Declaration order is the menu order. */
    public enum MenuType
    {
        LIVE_CHANNEL, LIVE_CHANNEL_FRAGMENT, SCHEDULE, VOD, DWIDIO, TWITTER, RSS_FEED
    }

    private final String text;
    private final MenuType type;
    private final String url;

    public MainMenuItem(String text, MenuType type)
    {
        this(text, type, null);
    }

    public MainMenuItem(String text, MenuType type, String url)
    {
        this.text = text;
        this.type = type;
        this.url = url;
    }

    public String getText()
    {
        return text;
    }

    public MenuType getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
