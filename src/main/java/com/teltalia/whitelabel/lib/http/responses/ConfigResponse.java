/*
 * Gson model for the configuration response: MVPD info, tokens, images, RSS feeds, social
 * networks, platform and config. Every field is filled by deserialization. Only platform and
 * config have setters. Each list field has no initializer, so its getter returns null when the
 * JSON lacks that key.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.whitelabel.lib.models.Config;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.models.Platform;
import com.teltalia.whitelabel.lib.models.RSSFeed;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;

import java.util.List;

public class ConfigResponse extends BaseResponse
{
    /**
     * The JSON key is mvpdInfo rather than the field name.
     */
    @SerializedName ("mvpdInfo")
    private List<Mvpd> mvpds;
    private Tokens tokens;
    @Expose
    private List<WhiteLabelImage> images;
    @Expose
    private List<RSSFeed> rssFeeds;
    @Expose
    private List<SocialNetwork> socialNetworks;

    @Expose
    private Platform platform;
    @Expose
    private Config config;

    public List<Mvpd> getMvpds()
    {
        return mvpds;
    }

    public Tokens getTokens()
    {
        return tokens;
    }

    public List<WhiteLabelImage> getImages()
    {
        return images;
    }

    public List<RSSFeed> getRssFeeds()
    {
        return rssFeeds;
    }

    public List<SocialNetwork> getSocialNetworks()
    {
        return socialNetworks;
    }

    public Platform getPlatform()
    {
        return platform;
    }

    public void setPlatform(Platform platform)
    {
        this.platform = platform;
    }

    public Config getConfig()
    {
        return config;
    }

    public void setConfig(Config config)
    {
        this.config = config;
    }

    @Override
    public String toString()
    {
        // Only platform, config and social networks are printed.
        return "ConfigResponse{" +
                "platform=" + platform +
                ", config=" + config +
                ", social networks " + socialNetworks +
                '}';
    }

    /**
     * Holds the tve string from the tokens object.
     */
    public class Tokens
    {
        public String tve;
    }
}
