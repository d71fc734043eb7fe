/*
 * Read-only description of a TV provider with its ids, name, identifiers, image prefix and channel
 * map. Every field has a getter and none has a setter. The only constructor is private, so code
 * outside this class cannot create one with new.
 */
package com.teltalia.whitelabel.lib.models;

import java.util.HashMap;

public class Mvpd {
    private int providerMvpdId;
    private int providerTypeId;
    private String name;
    private String providerIdentifier;
    private String operatorIdentifier;
    private String imageFilePrefix;
    /**
     * getChannelMappings returns this map itself rather than a copy, so a caller's changes are
     * seen by everyone holding this Mvpd.
     */
    private HashMap<Integer, String> channelMappings;

    public int getProviderMvpdId() {
        return providerMvpdId;
    }

    public int getProviderTypeId() {
        return providerTypeId;
    }

    public String getName() {
        return name;
    }

    public String getProviderIdentifier() {
        return providerIdentifier;
    }

    public String getOperatorIdentifier() {
        return operatorIdentifier;
    }

    public String getImageFilePrefix() {
        return imageFilePrefix;
    }

    public HashMap<Integer, String> getChannelMappings() {
        return channelMappings;
    }

    private Mvpd() {
    }
}
