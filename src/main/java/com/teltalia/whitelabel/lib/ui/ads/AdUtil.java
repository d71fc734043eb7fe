package com.teltalia.whitelabel.lib.ui.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.models.Config;

import timber.log.Timber;

/**
 * Places the AdMob banner in the screen's ad_layout when the configuration enables banner ads.
 */
public final class AdUtil
{
	private AdUtil()
	{
	}

	public static void loadAdMobAd(Activity activity)
	{
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.ad_layout);
		Config config = ConstantSettings.getConfiguration();
		String enabled = config == null ? null : config.getEnableBannerAds();
		// EnableBannerAds comes as a string: "true" or "1" turns the banner on
		if (adLayout == null || !("1".equals(enabled) || Boolean.parseBoolean(enabled)) || TextUtils.isEmpty(config.getAndroidAdUnitId()))
		{
			Timber.i("banner ads off (EnableBannerAds %s)", enabled);
			return;
		}
		AdView adView = new AdView(activity);
		adView.setAdUnitId(config.getAndroidAdUnitId());
		adView.setAdSize(AdSize.SMART_BANNER);
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
