/*
 * Gson model of one social network entry: network id, usage id, account user name and hashtags.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SocialNetwork
{
    @Expose
    private int socialNetworkId;
    @Expose
    private int socialNetworkUsageId;
    @Expose
    private String userName;
    @Expose
    private List<String> hashTags;
    /**
     * Compared against socialNetworkId and socialNetworkUsageId respectively; both equal 2, so a
     * match on one field says nothing about the other.
     */
    public static final int TWITTER_ID = 2;
    public static final int TWITTER_USAGE_ID = 2;

    public int getSocialNetworkId()
    {
        return socialNetworkId;
    }

    public int getSocialNetworkUsageId()
    {
        return socialNetworkUsageId;
    }

    public String getUserName()
    {
        return userName;
    }

    public List<String> getHashTags()
    {
        return hashTags;
    }
}
