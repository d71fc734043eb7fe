/*
 * Describes a streamable item by its ids, name, URL, caption support and authentication need.
 */
package com.teltalia.whitelabel.lib.common.media;

public interface StreamableMedia<T> {

    int getStationId();

    int getMediaId();

    String getName();

    String getUrl();

    boolean supportsClosedCaptions();

    boolean requiresAuthentication();

}
