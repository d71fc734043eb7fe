package com.teltalia.whitelabel.lib.domain.logging;

import com.teltalia.whitelabel.lib.models.LogEventList;

/**
 * Interface to persist logs for later delivery.
 */
public interface LogPersister {

    /**
     * Get any saved logs.
     */
    LogEventList getSavedLogs();

    /**
     * Clear the saved logs.
     */
    void clearCachedLogs();

    /**
     * Save list of logs for later.
     */
    void saveFailedLogs(LogEventList list);
}
