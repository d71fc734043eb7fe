/*
 * Declares a single accessor through which an implementer reports one URL string.
 */
package com.teltalia.whitelabel.lib.domain.video;

public interface HasUrl {
    String getUrl();
}
