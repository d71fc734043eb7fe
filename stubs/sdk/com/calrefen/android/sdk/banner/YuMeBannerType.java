// Stands in for the ad SDK's banner kinds.
package com.calrefen.android.sdk.banner;

public enum YuMeBannerType
{
	INLINE
}
