/*
 * Keeps failed ad logs and view logs as JSON strings in SharedPreferences so they can be sent
 * later. Each list lives in its own preferences file, whose name is also the key of its single
 * string entry. Saving stores the caller's JSON as it is, reading parses it with Gson into the
 * matching list type, and clearing writes an empty string rather than removing the entry.
 */
package com.teltalia.whitelabel.lib.domain.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.models.dwidio.AdLogEventList;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioLogList;

import javax.inject.Inject;

import timber.log.Timber;

public class PreferenceDwidioPersister implements DwidioLogPersister {
    private final Context context;
    private final Gson gson;

    @Inject
    public PreferenceDwidioPersister(final Context context, final Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    public AdLogEventList getSavedAdLogs() {
        // A null result covers both an empty entry and unparseable JSON, so callers always get a
        // non-null list.
        AdLogEventList list = readPreference("dwidioadpref", AdLogEventList.class);
        if (list == null) {
            list = new AdLogEventList();
        }
        return list;
    }

    private <T> T readPreference(final String preferenceKey, final Class<T> listClass) {
        T list = null;
        String listString = getPreferenceValue(preferenceKey);
        // An empty stored string, including the cleared state, skips parsing and yields null.
        if (!TextUtils.isEmpty(listString)) {
            list = parseJson(listString, listClass);
        }
        return list;
    }

    @Override
    public void clearCachedAdLogs() {
        // An empty string reads back as no saved logs, so this empties the ad list.
        setLogKey("dwidioadpref", "");
    }

    @Override
    public void saveFailedAdLogs(final String json) {
        setLogKey("dwidioadpref", json);
    }

    @Override
    public DwidioLogList getSavedLogs() {
        DwidioLogList list = readPreference("dwidiologpref", DwidioLogList.class);
        if (list == null) {
            list = new DwidioLogList();
        }
        return list;
    }

    @Override
    public void clearCachedLogs() {
        setLogKey("dwidiologpref", "");
    }

    @Override
    public void saveFailedLogs(final String json) {
        setLogKey("dwidiologpref", json);
    }

    private <T> T parseJson(final String savedListString, final Class<T> tClass) {
        T list = null;

        try {
            list = gson.fromJson(savedListString, tClass);
        } catch (Exception e) {
            Timber.e(e, "error in converting from json type was %s json was %s", tClass.getName(), savedListString);
        }
        return list;
    }

    /**
     * The key argument is both the file name and the key. apply() writes asynchronously.
     */
    protected void setLogKey(final String key, final String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putString(key, json);
        editor.apply();
    }

    protected String getPreferenceValue(final String key) {
        SharedPreferences datasource = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return datasource.getString(key, "");
    }
}
