package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.calrefen.android.plugin.banner.ImageRequest.Handler;

/**
 * Holds one image request; create() builds it and queues its work in one step.
 */
public final class PendingImageRequest {

    final String url;
    
    final String title;
    
    Handler handler = null;
    
    final boolean external;
    
    /**
     * Creates a request and queues it on the shared executor.
     * 
     * @return the queued request, or null if no handler was given
     */
    public static PendingImageRequest create(String url, String title, boolean external, Handler h) {
    	// Without a handler nothing is queued and null is returned.
    	if (h == null) {
    		return null;
    	}
    	    	
    	final PendingImageRequest ret = new PendingImageRequest(url, title, external, h);
    	ImageRequestTask task = new ImageRequestTask(ret);
    	// This executor has one thread, so queued requests run one at a time.
    	final ScheduledThreadPoolExecutor handlerExecutor = ExecutorHolder.getExecutor();
    	handlerExecutor.execute(task);
    	
    	// Returned right after queuing, so its task may not have run yet.
    	return ret;
    }
	
    private PendingImageRequest(String url, String title, boolean external, Handler h) {
        this.url = url;
        this.title = title;
        this.external = external;
        this.handler = h;
    }
}
