/*
 * Platform entry with a key, description and current and minimum version numbers, all @Expose and
 * readable through getters only. getMinimumVersion returns vMin and getvCur returns vCur.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

public class Platform {

    @Expose
    private String platformKey;

    @Expose
    private String description;

    @Expose
    private int vCur;

    @Expose
    private int vMin;

    public String getPlatformKey() {
        return platformKey;
    }

    public String getDescription() {
        return description;
    }

    public int getMinimumVersion() {
        return vMin;
    }

    public int getvCur() {
        return vCur;
    }
}
