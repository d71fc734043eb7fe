/*
 * Holds one RSS item's fields as the feed parser sets them. Every value is kept as given except
 * the publication date, which setPubDate parses into a Date and leaves untouched when the text
 * cannot be read.
 */
package com.teltalia.whitelabel.lib.domain.rss;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * One item of an RSS feed, filled by RssHandler.
 */
public class Article
{
    private String title;
    private String description;
    private Date pubDate;
    private String guid;
    private String author;
    private String encodedContent;
    private String imageUrl;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Null when the feed gave no date or one that is not RFC 822.
     */
    public Date getPubDate()
    {
        return pubDate;
    }

    public void setPubDate(String pubDate)
    {
        try
        {
            // A new formatter is made for each call, since SimpleDateFormat keeps parse state and
            // must not be shared across threads. Locale.US lets English day and month names parse
            // on any device, and trim() drops whitespace around the feed text.
            this.pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate.trim());
        }
        catch (ParseException e)
        {
            // A failed parse leaves pubDate as it was, null unless an earlier call succeeded.
            Timber.e(e, "unreadable pubDate %s", pubDate);
        }
    }

    public void setGuid(String guid)
    {
        this.guid = guid;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void setEncodedContent(String encodedContent)
    {
        this.encodedContent = encodedContent;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
