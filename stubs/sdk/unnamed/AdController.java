// Stands in for the ad SDK's session controller: it holds one slot's settings and the host's device, app and adaptor, hands ads to the adaptor and tells the app of the events.
package unnamed;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdParams;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterHandlerException;
import com.calrefen.android.sdk.YuMeAdapterHandlerInterface;
import com.calrefen.android.sdk.YuMeAppInterface;
import com.calrefen.android.sdk.YuMeCustomHandlerInterface;
import com.calrefen.android.sdk.YuMeDeviceInfo;
import com.calrefen.android.sdk.YuMeException;
import com.calrefen.android.sdk.banner.YuMeBannerParams;
import com.calrefen.android.sdk.banner.YuMeBannerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdController
{
	YuMeAdParams adParams;
	YuMeAdSlotType adSlotType = YuMeAdSlotType.ROLL;
	YuMeAppInterface appInterface;
	Bsp bspInterface;
	YuMeAdapterHandlerInterface adapter;
	YuMeCustomHandlerInterface customHandler;
	ConfigInfo configInfo;
	BannerInfo bannerInfo;
	BannerManager bannerManager;
	final DeviceManager deviceManager = new DeviceManager();
	final MediationManager mediationManager = new MediationManager();
	final RequestBodyInfo requestBodyInfo = new RequestBodyInfo();
	final UrlMacroInfo urlMacroInfo = new UrlMacroInfo();
	final TrackerManager trackerManager = new TrackerManager();
	final MediationController mediation = new MediationController(this);
	private YuMeAdBlockType adBlockType = YuMeAdBlockType.NONE;

	YuMeAdSlotType getAdSlotType() { return adSlotType; }
	YuMeAppInterface getAppInterface() { return appInterface; }
	Bsp getBspInterface() { return bspInterface; }
	YuMeCustomHandlerInterface getCustomHandler() { return customHandler; }
	DeviceManager getDeviceManager() { return deviceManager; }
	BannerInfo getBannerInfo() { return bannerInfo; }
	BannerManager getBannerManager() { return bannerManager; }
	MediationManager getMediationManager() { return mediationManager; }
	RequestBodyInfo getRequestBodyInfo() { return requestBodyInfo; }
	UrlMacroInfo getUrlMacroInfo() { return urlMacroInfo; }
	TrackerManager getTrackerManager() { return trackerManager; }
	List<String> getSupportedMimes(boolean video) { return video ? Arrays.asList("video/mp4", "application/x-mpegURL") : Arrays.asList("image/png", "image/jpeg"); }

	YuMeAdParams getAdParams() throws YuMeException
	{
		if (adParams == null)
		{
			throw new YuMeException("No ad params.");
		}
		return adParams;
	}

	void handleMediationResponse(YuMeAdData adData) throws YuMeException
	{
		requestMediationAd(adData, null);
	}

	void requestMediationAd(YuMeAdData adData, String pluginInfo) throws YuMeException
	{
		adBlockType = adData.adBlockType;
		try
		{
			adapter.YuMeAdapterHandler_StartAd(adData);
		}
		catch (YuMeAdapterHandlerException e)
		{
			throw new YuMeException(e.getMessage());
		}
	}

	void onMediationAdCompleted() { }

	void notifyAdEvent(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent1, YuMeAdEvent adEvent2, YuMeAdStatus status, String info) throws YuMeException
	{
		appInterface.YuMeApp_EventListener(adBlockType, adEvent1, status);
		if (adEvent2 != YuMeAdEvent.NONE)
		{
			appInterface.YuMeApp_EventListener(adBlockType, adEvent2, status);
		}
	}

	void onMediationFailed(YuMeAdStatus status) throws YuMeException
	{
		notifyAdEvent(adBlockType, YuMeAdEvent.AD_NOT_READY, YuMeAdEvent.AD_COMPLETED, status, null);
	}

	// A source that did not answer in time ends like one whose ad completed unplayed, so the run moves on.
	void onMediationTimeout() throws YuMeException
	{
		mediation.notifyEvent(adBlockType, YuMeAdEvent.AD_COMPLETED, YuMeAdEvent.NONE, YuMeAdStatus.REQUEST_FAILED, null);
	}

	// The device layer: what the SDK reads from the device and the app's package.
	interface Bsp
	{
		String YuMeBSP_GetAppName();
		String YuMeBSP_GetAppVersion();
		String YuMeBSP_GetUserAgent();
		String YuMeBSP_GetYuMeUserAgent();
		String YuMeBSP_GetIsLimitAdTrackingEnabledFlag();
		String YuMeBSP_GetAdvertisingId();
		String YuMeBSP_GetAdvertisingIdType();
		String YuMeBSP_GetSHA1AdvertisingId();
		String YuMeBSP_GetMD5AdvertisingId();
		int YuMeBSP_GetBatteryLevel();
		int YuMeBSP_GetDeviceVolume();
		int YuMeBSP_GetTotalRAMSizeMB();
		void YuMeBSP_GetContentViewSize(int[] widthHeight);
	}

	static class DeviceManager
	{
		YuMeDeviceInfo deviceInfo;
		StorageInfo storageInfo;
		NetworkInfo2 networkInfo = new NetworkInfo2();

		YuMeDeviceInfo getDeviceInfo() { return deviceInfo; }
		String getUuid() { return deviceInfo.uuid; }
		StorageInfo getStorageInfo() { return storageInfo; }
		NetworkInfo2 getNetworkInfo() { return networkInfo; }
	}

	static class TrackerManager
	{
		void setResponseTime(int ms) { }
		void setErrorCode(int code) { }
		void fireTrackers(TrackerEvent event, List<String> trackers, List<String> moreTrackers, boolean flag) { AdLogger.getInstance().debug("Mediation trackers " + event + ": " + trackers); }
	}

	static class ConfigInfo
	{
		boolean surveyEnabled;
		int fileVersion;
	}

	static class BannerInfo
	{
		YuMeBannerParams bannerParams;
		YuMeAdViewInfo adViewInfo;
	}

	static class BannerManager
	{
		YuMeBannerView bannerView;

		void startAdRefreshTimer(boolean afterPlay) { }
	}

	static class MediationManager
	{
		final HashMap<String, MediationSdkInfo> sdkInfoMap = new HashMap<String, MediationSdkInfo>();
	}

	static class RequestBodyInfo
	{
		String body;
	}

	static class UrlMacroInfo
	{
		final HashMap<String, String> macros = new HashMap<String, String>();
	}
}
