/*
 * Runnable that calls showInterstitial on the interstitial captured at construction, on whichever
 * thread runs the task.
 */
package unnamed;

import com.calrefen.android.plugin.banner.YuMeAdWidgetInterstitial;

public final class ShowInterstitialTask implements Runnable{

	private YuMeAdWidgetInterstitial interstitial;

	
	public ShowInterstitialTask(YuMeAdWidgetInterstitial interstitial) {
		this.interstitial = interstitial;
	}
	
	@Override
	public final void run() {
		interstitial.showInterstitial();
	}
}
