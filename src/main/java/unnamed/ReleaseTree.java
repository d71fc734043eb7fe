package unnamed;

import android.util.Log;

import com.splunk.mint.Mint;

import timber.log.Timber;

/**
 * Release logging: warnings and errors only; exceptions also go to Mint.
 */
public class ReleaseTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.WARN) {
            return;
        }
        Log.println(priority, tag == null ? "WhiteLabel" : tag, message);
        if (t != null) {
            Mint.logException(t);
        }
    }
}
