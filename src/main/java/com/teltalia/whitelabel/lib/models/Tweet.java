package com.teltalia.whitelabel.lib.models;

/**
 * A tweet of the station's account.
 */
public class Tweet
{
    private String text;
    /**
     * Epoch milliseconds; 0 when unknown.
     */
    private long created;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public long getCreated()
    {
        return created;
    }
}
