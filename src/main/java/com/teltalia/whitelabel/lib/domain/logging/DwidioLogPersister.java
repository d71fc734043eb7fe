/*
 * Stores two separate saved lists, one of ad logs and one of view logs, each with a getter, a
 * clear, and a save that takes JSON text.
 */
package com.teltalia.whitelabel.lib.domain.logging;

import com.teltalia.whitelabel.lib.models.dwidio.AdLogEventList;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioLogList;

public interface DwidioLogPersister {
    AdLogEventList getSavedAdLogs();

    void clearCachedAdLogs();

    void saveFailedAdLogs(String json);

    void clearCachedLogs();

    void saveFailedLogs(String json);

    DwidioLogList getSavedLogs();
}
