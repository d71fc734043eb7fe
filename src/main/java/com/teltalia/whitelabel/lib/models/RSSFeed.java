/*
 * Name-and-URL pair for a feed, with both fields @Expose and read through getters; toString quotes
 * both values.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

public class RSSFeed {
    @Expose
    private String name;
    @Expose
    private String url;

    @Override public String toString() {
        return "RSSFeed{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
