package unnamed;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Disk cache of downloaded images for the image request queue.
 */
public class DiskCache extends DiskBasedCache {

    public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
}
