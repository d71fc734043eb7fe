/*
 * Callable that trims a disk cache to its size limit and rebuilds its journal when the cache
 * reports one is needed, all while holding the cache's monitor.
 */
package unnamed;

import com.teltalia.whitelabel.lib.http.cache.ICSDiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public class JournalTrimTask implements Callable {
    final ICSDiskLruCache cache;

    public JournalTrimTask(ICSDiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public Object call() throws IOException {
        return trimJournal();
    }

    /**
     * Trims the cache and rebuilds the journal when required, unless the cache is closed.
     */
    public Void trimJournal() throws IOException {
        // Locking on the cache instance serializes this work with any other code that synchronizes
        // on the same instance.
        synchronized (cache) {
            // A null journal writer means the cache is closed, so nothing is trimmed or rebuilt.
            if (ICSDiskLruCache.getJournalWriter(cache) == null) {
                return null; // Closed.
            }
            ICSDiskLruCache.trimToSize(cache);
            if (ICSDiskLruCache.journalRebuildRequired(cache)) {
                ICSDiskLruCache.rebuildJournal(cache);
                // The counter is reset only after a rebuild, so the next rebuild check starts from
                // zero.
                ICSDiskLruCache.setRedundantOpCount(cache, 0);
            }
        }
        return null;
    }
}
