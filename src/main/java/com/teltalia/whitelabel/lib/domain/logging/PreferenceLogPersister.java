/*
 * Keeps failed general log events in SharedPreferences as one Gson-serialised LogEventList, stored
 * in the file and under the key wl_logs, for later delivery. getSavedLogs parses that string back,
 * saveFailedLogs serialises a list and overwrites the entry, and clearCachedLogs writes an empty
 * string, which getSavedLogs then reads as an empty list. Save and clear are synchronized on the
 * persister, but reading is not.
 */
package com.teltalia.whitelabel.lib.domain.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltalia.whitelabel.lib.models.LogEventList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Technique for persisting log events to SharedPreferences.
 */
public class PreferenceLogPersister implements LogPersister {
    private final Context context;
    private final Gson gson;

    /**
     * Initialize Preference persister with provided context for use with SharedPreferences.
     */
    @Inject
    public PreferenceLogPersister(final Context context, final Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    public LogEventList getSavedLogs() {
        SharedPreferences datasource = context.getSharedPreferences("wl_logs", Context.MODE_PRIVATE);
        String list = datasource.getString("wl_logs", "");
        LogEventList logs = new LogEventList();

        if (!TextUtils.isEmpty(list)) {
            try {
                // If the stored JSON is malformed, the empty list created above stays the result;
                // an empty or cleared entry never reaches Gson.
                logs = gson.fromJson(list, LogEventList.class);
            } catch (JsonSyntaxException e) {
                Timber.e(e, "Could not convert preference value to LogEventList class!");
            }
        }
        return logs;
    }

    @Override
    public synchronized void saveFailedLogs(final LogEventList list) {
        // A null, event-less or empty list is refused, and the logs saved earlier stay untouched.
        if (list != null && list.getEvents() != null && list.getEvents().size() != 0) {
            String json = gson.toJson(list);
            setLogKey(json);
        } else {
            Timber.e("saveFailedLogs: attempting to save logEvents with no events!");
        }
    }

    protected void setLogKey(final String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences("wl_logs", Context.MODE_PRIVATE).edit();
        editor.putString("wl_logs", json);
        editor.apply();
    }

    @Override
    public synchronized void clearCachedLogs() {
        Timber.i("clearing cached logs");
        setLogKey("");
    }
}
