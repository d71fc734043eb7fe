package com.teltalia.whitelabel.lib.domain.logging;

/**
 * Interface to log that an ad has started.
 */
public interface AdStartLogger {

    /**
     * Log an ad start event.
     *
     * @param adKey the key of the ad
     */
    void logAdStart(String adKey);
}
