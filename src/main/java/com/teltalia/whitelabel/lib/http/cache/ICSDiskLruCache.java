/*
 * Keeps an access-ordered map of entries in memory, mirrored by an append-only journal file. edit
 * writes DIRTY and returns an Editor; its set writes dirty files, and commit calls completeEdit,
 * which renames them to clean files and writes CLEAN, or removes the entry. get reads value 0 and
 * writes READ. open replays the journal through readJournal to rebuild the map, the recency order
 * and the total size, or wipes the directory when the journal cannot be read. Each journal line
 * may hand a JournalTrimTask to the single background thread, and the public static accessors open
 * private state to code outside the class.
 */
package com.teltalia.whitelabel.lib.http.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CacheEntry;
import unnamed.EditorOutputStream;
import unnamed.JournalTrimTask;

/**
 * A bounded cache of string values in files of one directory, least recently used first out. A
 * journal records each edit (DIRTY, then CLEAN or REMOVE) and each read, so the cache survives a
 * restart and an edit cut short is dropped when the journal is read again.
 */
public final class ICSDiskLruCache
{
    /**
     * The first journal lines must match this magic, the version, appVersion and valueCount, or
     * readJournal throws and open empties the cache.
     */
    private static final String MAGIC = "libcore.io.DiskLruCache";
    private static final String VERSION = "1";

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private final int valueCount;
    /**
     * Limit on size; it is checked only after a journal line is written, so size can exceed it
     * until trimming catches up.
     */
    private final long maxSize;
    /**
     * Sum of the recorded lengths of committed values, in bytes as reported by File.length;
     * readJournal, completeEdit and remove keep it current.
     */
    private long size;
    private Writer journalWriter;
    /**
     * Journal lines beyond one per live entry; readJournal sets it to lines read minus entries
     * kept.
     */
    private int redundantOpCount;
    /**
     * The true flag selects access order: each get or put moves the key to the end, so iteration
     * starts at the least recently used entry.
     */
    private final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * A single thread runs the submitted tasks one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ICSDiskLruCache(File directory, int appVersion, int valueCount, long maxSize)
    {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static int getValueCount(ICSDiskLruCache cache)
    {
        return cache.valueCount;
    }

    public static File getDirectory(ICSDiskLruCache cache)
    {
        return cache.directory;
    }

    public static Writer getJournalWriter(ICSDiskLruCache cache)
    {
        return cache.journalWriter;
    }

    public static void trimToSize(ICSDiskLruCache cache) throws IOException
    {
        while (cache.size > cache.maxSize)
        {
            // The first key in access order is the least recently used one; the loop ends once
            // size is at most maxSize.
            cache.remove(cache.lruEntries.keySet().iterator().next());
        }
    }

    /**
     * The journal is compacted once it holds 2000 lines more than entries, and at least twice as
     * many lines as entries.
     */
    public static boolean journalRebuildRequired(ICSDiskLruCache cache)
    {
        // Example: 2500 redundant lines with 3000 entries gives false, while 2500 with 2000
        // entries gives true.
        return cache.redundantOpCount >= 2000 && cache.redundantOpCount >= cache.lruEntries.size();
    }

    /**
     * rebuildJournal leaves this count as it is; it changes only here, in readJournal and in
     * journal.
     */
    public static void setRedundantOpCount(ICSDiskLruCache cache, int count)
    {
        cache.redundantOpCount = count;
    }

    /**
     * Writes a new journal holding one line per entry, then replaces the old one. Callers hold the
     * cache's lock.
     */
    public static void rebuildJournal(ICSDiskLruCache cache) throws IOException
    {
        if (cache.journalWriter != null)
        {
            cache.journalWriter.close();
        }
        File tmp = new File(cache.directory, "journal.tmp");
        Writer writer = new BufferedWriter(new FileWriter(tmp));
        // Five header lines; the fifth is empty, which readJournal expects as the trailing field.
        writer.write(MAGIC + "\n" + VERSION + "\n" + cache.appVersion + "\n" + cache.valueCount + "\n\n");
        for (CacheEntry entry : cache.lruEntries.values())
        {
            // Entries still being edited are written as DIRTY with no CLEAN after them, so a
            // restart drops them.
            writer.write(CacheEntry.getCurrentEditor(entry) != null ? "DIRTY " + CacheEntry.getKey(entry) + "\n"
                    : "CLEAN " + CacheEntry.getKey(entry) + entry.joinLengths() + "\n");
        }
        writer.close();
        // Writing to journal.tmp first keeps the old journal whole until the new one is complete
        // and closed.
        if (!tmp.renameTo(cache.journalFile))
        {
            throw new IOException("cannot replace " + cache.journalFile);
        }
        // Append mode, so later journal lines follow the rebuilt content.
        cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
    }

    /**
     * Opens the cache in the directory, creating it when missing; a journal that cannot be read
     * empties the cache.
     */
    public static ICSDiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException
    {
        ICSDiskLruCache cache = new ICSDiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists())
        {
            try
            {
                cache.readJournal();
                cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
                return cache;
            }
            catch (IOException e)
            {
                // Any read failure, a bad header or line included, deletes every file in the
                // directory and starts the cache empty.
                for (File file : directory.listFiles())
                {
                    file.delete();
                }
                cache.lruEntries.clear();
                cache.size = 0;
            }
        }
        // mkdirs creates a missing directory; with the map empty the rebuilt journal holds only
        // the header.
        directory.mkdirs();
        rebuildJournal(cache);
        return cache;
    }

    private void readJournal() throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "UTF-8"));
        try
        {
            // A file shorter than five lines makes readLine return null, which joins in as "null"
            // and cannot match.
            String header = reader.readLine() + "," + reader.readLine() + "," + reader.readLine() + "," + reader.readLine() + "," + reader.readLine();
            // Example: appVersion 3 and valueCount 2 expect "libcore.io.DiskLruCache,1,3,2,", the
            // trailing comma coming from the empty fifth line.
            if (!header.equals(MAGIC + "," + VERSION + "," + appVersion + "," + valueCount + ","))
            {
                throw new IOException("unexpected journal header: " + header);
            }
            int lines = 0;
            // lines grows in the update clause, so lines skipped with continue, such as REMOVE,
            // are counted too.
            for (String line = reader.readLine(); line != null; line = reader.readLine(), lines++)
            {
                // Lines are split on single spaces, so a key holding a space would shift the
                // fields after it.
                String[] parts = line.split(" ");
                if (parts.length < 2)
                {
                    throw new IOException("unexpected journal line: " + line);
                }
                if (parts[0].equals("REMOVE"))
                {
                    lruEntries.remove(parts[1]);
                    continue;
                }
                // get on the access-ordered map moves a known key to the end, so replaying READ,
                // DIRTY and CLEAN lines rebuilds the recency order; an unknown key gets a new
                // entry.
                CacheEntry entry = lruEntries.get(parts[1]);
                if (entry == null)
                {
                    entry = new CacheEntry(this, parts[1]);
                    lruEntries.put(parts[1], entry);
                }
                if (parts[0].equals("CLEAN"))
                {
                    CacheEntry.setReadable(entry, true);
                    CacheEntry.setCurrentEditor(entry, null);
                    // The lengths are every field after the key.
                    CacheEntry.setLengths(entry, Arrays.copyOfRange(parts, 2, parts.length));
                }
                else if (parts[0].equals("DIRTY"))
                {
                    // An open editor marks the edit as unfinished; a later CLEAN for the same key
                    // clears it.
                    CacheEntry.setCurrentEditor(entry, new Editor(this, entry));
                }
                else if (!parts[0].equals("READ"))
                {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
            // Example: 10 lines that leave 4 entries give 6.
            redundantOpCount = lines - lruEntries.size();
        }
        finally
        {
            reader.close();
        }
        // An edit that never finished leaves nothing behind.
        for (Iterator<CacheEntry> i = lruEntries.values().iterator(); i.hasNext(); )
        {
            CacheEntry entry = i.next();
            if (CacheEntry.getCurrentEditor(entry) == null)
            {
                for (long length : CacheEntry.getLengths(entry))
                {
                    // Only entries with no open edit count toward size.
                    size += length;
                }
            }
            else
            {
                // An entry whose last line was DIRTY loses both its clean and its dirty files and
                // leaves the map.
                CacheEntry.setCurrentEditor(entry, null);
                for (int v = 0; v < valueCount; v++)
                {
                    entry.getCleanFile(v).delete();
                    entry.getDirtyFile(v).delete();
                }
                i.remove();
            }
        }
    }

    /**
     * The first value stored under the key, or null.
     */
    public synchronized String get(String key) throws IOException
    {
        CacheEntry entry = lruEntries.get(key);
        // A key being written for the first time is in the map but not readable until its commit
        // succeeds.
        if (entry == null || !CacheEntry.isReadable(entry))
        {
            return null;
        }
        StringBuilder value = new StringBuilder();
        try
        {
            // Only value 0 is read, whatever valueCount is.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(entry.getCleanFile(0)), "UTF-8"));
            try
            {
                char[] buffer = new char[4096];
                for (int n = reader.read(buffer); n != -1; n = reader.read(buffer))
                {
                    value.append(buffer, 0, n);
                }
            }
            finally
            {
                reader.close();
            }
        }
        catch (FileNotFoundException e)
        {
            // A missing clean file counts as a miss, not an error, and writes no READ line.
            return null;
        }
        // The READ line lets the next open replay this access; like any journal line it may start
        // a trim.
        journal("READ " + key);
        return value.toString();
    }

    /**
     * An editor for the key's values, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) throws IOException
    {
        CacheEntry entry = lruEntries.get(key);
        if (entry == null)
        {
            entry = new CacheEntry(this, key);
            // A new key enters the map before any value is written, so it takes part in trimming
            // and removal while unreadable.
            lruEntries.put(key, entry);
        }
        else if (CacheEntry.getCurrentEditor(entry) != null)
        {
            // Only one editor per entry at a time.
            return null;
        }
        Editor editor = CacheEntry.setCurrentEditor(entry, new Editor(this, entry));
        journalWriter.write("DIRTY " + key + "\n");
        // DIRTY is flushed before the editor is returned, so a crash mid-edit leaves a DIRTY
        // without CLEAN, which readJournal drops.
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException
    {
        CacheEntry entry = editor.entry;
        long[] lengths = CacheEntry.getLengths(entry);
        for (int i = 0; i < valueCount; i++)
        {
            File dirty = entry.getDirtyFile(i);
            // A new entry needs every value, an existing one keeps those not written.
            if (success && dirty.exists())
            {
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                // size changes by the difference: a value that grows from 100 to 250 bytes adds
                // 150.
                size += clean.length() - lengths[i];
                lengths[i] = clean.length();
            }
            else
            {
                success &= CacheEntry.isReadable(entry);
                dirty.delete();
            }
        }
        // The editor must be cleared before remove, which refuses entries that still have one.
        CacheEntry.setCurrentEditor(entry, null);
        if (success)
        {
            CacheEntry.setReadable(entry, true);
            journal("CLEAN " + CacheEntry.getKey(entry) + entry.joinLengths());
        }
        else
        {
            // After a failed edit the entry is removed whether it is new or old, deleting its old
            // clean files too.
            remove(CacheEntry.getKey(entry));
        }
    }

    private synchronized boolean remove(String key) throws IOException
    {
        CacheEntry entry = lruEntries.get(key);
        // Unknown keys and entries being edited are left alone and give false.
        if (entry == null || CacheEntry.getCurrentEditor(entry) != null)
        {
            return false;
        }
        long[] lengths = CacheEntry.getLengths(entry);
        for (int i = 0; i < valueCount; i++)
        {
            entry.getCleanFile(i).delete();
            // size drops by the recorded lengths, not by the files' current sizes.
            size -= lengths[i];
            lengths[i] = 0;
        }
        lruEntries.remove(key);
        journal("REMOVE " + key);
        return true;
    }

    private void journal(String line) throws IOException
    {
        // Every line counts, CLEAN and READ included; readJournal later subtracts the live
        // entries.
        redundantOpCount++;
        journalWriter.write(line + "\n");
        journalWriter.flush();
        if (size > maxSize || journalRebuildRequired(this))
        {
            // A task is submitted for every line written while the condition holds, so several can
            // be queued.
            executor.submit(new JournalTrimTask(this));
        }
    }

    /**
     * Writes the values of one entry; they replace the old ones on commit.
     */
    public static final class Editor
    {
        private final ICSDiskLruCache cache;
        private final CacheEntry entry;
        /**
         * Set when a dirty file cannot be opened or through setHasErrors; commit passes its
         * negation to completeEdit.
         */
        private boolean hasErrors;

        private Editor(ICSDiskLruCache cache, CacheEntry entry)
        {
            this.cache = cache;
            this.entry = entry;
        }

        /**
         * Lets code outside the class mark the edit failed, so commit drops the entry.
         */
        public static void setHasErrors(Editor editor, boolean hasErrors)
        {
            editor.hasErrors = hasErrors;
        }

        public void set(int index, String value) throws IOException
        {
            FileOutputStream out;
            try
            {
                out = new FileOutputStream(entry.getDirtyFile(index));
            }
            catch (FileNotFoundException e)
            {
                // No exception reaches the caller; the failure shows only when commit removes the
                // entry.
                hasErrors = true;
                return;
            }
            // The value is encoded as UTF-8 into the dirty file through EditorOutputStream; close
            // flushes the encoder.
            Writer writer = new OutputStreamWriter(new EditorOutputStream(this, out), "UTF-8");
            writer.write(value);
            writer.close();
        }

        /**
         * Publishes the written values; after a write error the entry is dropped instead.
         */
        public void commit() throws IOException
        {
            cache.completeEdit(this, !hasErrors);
        }
    }
}
