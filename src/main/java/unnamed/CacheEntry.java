/*
 * Holds the per-key bookkeeping of a disk LRU cache: one recorded length per value slot, a
 * readable flag and the editor currently set on the entry. Static accessors expose that state to
 * outside callers. setLengths parses the numbers of a journal line through parseLengths, and
 * joinLengths writes them back as a space-prefixed list. File names are built from the key and
 * slot index inside the cache directory, with a .tmp suffix for the dirty copy.
 */
package unnamed;

import com.teltalia.whitelabel.lib.http.cache.ICSDiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class CacheEntry {
    /**
     * One slot per cache value, sized once from the cache's value count in the constructor, so
     * parseLengths rejects lines with any other count.
     */
    private final long[] lengths;

    private boolean readable;

    /**
     * Editor set on this entry, or null when none is set; read and replaced only through the
     * static accessors.
     */
    private ICSDiskLruCache.Editor currentEditor;

    private final String key;
    final ICSDiskLruCache cache;

    public static ICSDiskLruCache.Editor getCurrentEditor(final CacheEntry entry) {
        return entry.currentEditor;
    }

    public static ICSDiskLruCache.Editor setCurrentEditor(final CacheEntry entry, final ICSDiskLruCache.Editor editor) {
        return entry.currentEditor = editor;
    }

    public static void setLengths(final CacheEntry entry, final String[] strings) throws IOException {
        entry.parseLengths(strings);
    }

    public static boolean setReadable(final CacheEntry entry, final boolean readable) {
        return entry.readable = readable;
    }

    public static long[] getLengths(final CacheEntry entry) {
        return entry.lengths;
    }

    public static String getKey(final CacheEntry entry) {
        return entry.key;
    }

    public static boolean isReadable(final CacheEntry entry) {
        return entry.readable;
    }
    public CacheEntry(ICSDiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[ICSDiskLruCache.getValueCount(cache)];
    }



    /**
     * Each length is preceded by a space, so lengths {3, 12} give " 3 12" and an empty array gives
     * an empty string.
     */
    public String joinLengths() {
        StringBuilder sb = new StringBuilder();
        for (long size : lengths) {
            sb.append(' ').append(size);
        }
        return sb.toString();
    }

    private void parseLengths(String[] strings) throws IOException {
        // A line whose value count differs from the slot count is rejected before any slot is
        // written.
        if (strings.length != ICSDiskLruCache.getValueCount(cache)) {
            throw invalidJournalLine(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                // If a later string fails to parse, slots already written in this loop keep their
                // new values.
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidJournalLine(strings);
        }
    }

    /**
     * Throws the IOException itself, so the throw at each call site is never reached; the message
     * lists the offending strings.
     */
    private IOException invalidJournalLine(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    /**
     * Slot i of key k is stored as k.i in the cache directory, for example k.0.
     */
    public File getCleanFile(int i) {
        return new File(ICSDiskLruCache.getDirectory(cache), key + "." + i);
    }

    /**
     * Same name as the clean file plus .tmp, for example k.0.tmp.
     */
    public File getDirtyFile(int i) {
        return new File(ICSDiskLruCache.getDirectory(cache), key + "." + i + ".tmp");
    }
}
