// Stands in for the ad plug-in's image download; the stand-in's handler takes no result, so there is nothing to fetch.
package unnamed;

public class ImageRequestTask implements Runnable
{
	public ImageRequestTask(PendingImageRequest request) { }

	public void run() { }
}
