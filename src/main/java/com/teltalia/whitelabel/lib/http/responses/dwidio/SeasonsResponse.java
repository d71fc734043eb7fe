/*
 * Gson fills name and seasons from the reply, and each Season holds Episode objects, so the reply
 * is a tree of show, seasons and episodes.
 */
package com.teltalia.whitelabel.lib.http.responses.dwidio;

import com.teltalia.whitelabel.lib.http.responses.BaseResponse;

import java.util.List;

/**
 * One show with its seasons.
 */
public class SeasonsResponse extends BaseResponse
{
    private String name;
    private List<Season> seasons;

    public String getName()
    {
        return name;
    }

    public List<Season> getSeasons()
    {
        return seasons;
    }
}
