/*
 * Bridges a host ad SDK and an ad plugin in both directions. The SDK calls the handler and
 * custom-handler methods, and each forwards to the shared YuMePluginInterfaceImpl, rewrapping any
 * YuMePluginException as the exception type the caller's interface declares. The plugin calls the
 * YuMePluginAdapter methods, which forward to the SDK adapter saved at init.
 * YuMeAdapterHandler_Init must run first, because it creates the plugin instance and records the
 * slot type; until then pluginInterface is null and the forwarding methods have no plugin to
 * reach. The recorded slot type decides whether context requests are answered from the banner's
 * own activity or passed to the SDK adapter.
 */
package com.calrefen.android.adaptor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.calrefen.android.plugin.sdk.YuMePluginAdapterInterface;
import com.calrefen.android.plugin.sdk.YuMePluginException;
import com.calrefen.android.plugin.sdk.YuMePluginInterfaceImpl;
import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdParams;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeAdapterHandlerException;
import com.calrefen.android.sdk.YuMeAdapterHandlerInterface;
import com.calrefen.android.sdk.YuMeCustomHandlerException;
import com.calrefen.android.sdk.YuMeCustomHandlerInterface;
import com.calrefen.android.sdk.YuMeDownloadStatus;
import com.calrefen.android.sdk.YuMeEventType;
import com.calrefen.android.sdk.YuMeSDKAdapterInterface;
import com.calrefen.android.sdk.YuMeVideoPlayerInterface;

import java.util.List;

import org.json.JSONObject;

/**
 * YuMeAdaptor class implements "YuMeAdapterHandlerInterface" and "YuMePluginAdapterInterface"
 */

public class YuMeAdaptor  implements YuMePluginAdapterInterface,YuMeAdapterHandlerInterface,YuMeCustomHandlerInterface
{

	private static  String logTag = "YuMeAdaptor";

	/**
	 * Callback target for plugin events and context lookups; it is null until Init handles a ROLL
	 * or BANNER config, which is why the YuMePluginAdapter methods check it before use.
	 */
	private YuMeSDKAdapterInterface sdkAdapter;

	/**
	 * Starts as NONE and stays so if Init sees any other slot type; only BANNER changes how the
	 * context getters answer.
	 */
	private  YuMeAdSlotType 		adSlotType = YuMeAdSlotType.NONE;

	/**
	 * Created on the first Init and kept across later Init calls, so a second Init reinitializes
	 * the same plugin object instead of replacing it.
	 */
	private YuMePluginInterfaceImpl pluginInterface;

	/**
	 * Read only by the ROLL branch of Init, for its log line.
	 */
	private String pluginVersion = "13.0.2";


	/**
	 * Set only in the banner branch of Init; the context getters read it only when adSlotType is
	 * BANNER.
	 */
	private Activity activity;



	/**
	 * Creates the plugin instance and initializes it for the configured slot type
	 * @param adapter
	 */
	@Override
	public void YuMeAdapterHandler_Init(YuMeAdapterConfig config,
                                        YuMeSDKAdapterInterface adapter) throws YuMeAdapterHandlerException {

		// Only ROLL and BANNER configs are handled; any other slot type returns without creating
		// the plugin or saving the adapter.
		if(config.eAdSlotType==YuMeAdSlotType.ROLL)
		{
			Log.d(logTag,"Creating YuMe Plugin Instance version:"+pluginVersion);

			if(pluginInterface==null)
				pluginInterface = new YuMePluginInterfaceImpl();

			// The adapter and slot type are stored before the plugin is initialized, so they are
			// already in place if the plugin calls back into this object, which it receives as its
			// adapter.
			this.sdkAdapter = adapter;

			this.adSlotType = YuMeAdSlotType.ROLL;

			try {
				pluginInterface.YuMePlugin_Init(config,this);
			} catch (YuMePluginException e) {
				// Only the message is carried over; the plugin exception is not attached as the
				// cause.
				throw new YuMeAdapterHandlerException(e.getMessage());
			}
		}
		else if(config.eAdSlotType==YuMeAdSlotType.BANNER)
		{
			Log.d(logTag,"Creating YuMe Plugin Instance for BannerView: "+config.bannerView);

			if(pluginInterface==null)
				pluginInterface = new  YuMePluginInterfaceImpl();


			this.sdkAdapter =  adapter;

			this.adSlotType = YuMeAdSlotType.BANNER;

			// Banner configs must carry a non-null bannerView and bannerParams; the view's
			// activity is kept so context requests can be answered without the SDK adapter.
			this.activity = config.bannerView.activity;

			try {
				// Banners initialize through a separate plugin entry point that takes the banner
				// view and its bvUniqueId instead of the whole config.
				pluginInterface.YuMePlugin_BannerInit(config.bannerView,config.bannerParams.bvUniqueId, this);
			} catch (YuMePluginException e) {
				throw new YuMeAdapterHandlerException(e.getMessage());
			}
		}
	}

	/**
	 * Passes adData through unchanged; like every forwarding method here it relies on Init having
	 * created the plugin.
	 */
	@Override
	public void YuMeAdapterHandler_StartAd(YuMeAdData adData) throws YuMeAdapterHandlerException {

		try {
			pluginInterface.YuMePlugin_StartAd(adData);
		} catch (YuMePluginException e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}
	}



	/**
	 * Unlike its neighbours this catches every Exception, so unchecked failures from the plugin
	 * are also converted to YuMeAdapterHandlerException, again keeping only the message.
	 */
	@Override
	public void YuMeAdapterHandler_SetParentView(FrameLayout parentView) throws YuMeAdapterHandlerException {
		try {
			pluginInterface.YuMePlugin_SetParentView(parentView);
		} catch (Exception e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}
	}
	/**
	 * Stops the ad in the plugin
	 * @throws YuMeAdapterHandlerException
	 */
	@Override
	public void YuMeAdapterHandler_StopAd() throws YuMeAdapterHandlerException {
		Log.d(logTag,"YuMeAdapterHandler_StopAd Invoked");

		try {
			pluginInterface.YuMePlugin_StopAd();
		} catch (YuMePluginException e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}
	}





	/**
	 * Plugin failures here become YuMeAdapterHandlerException, as in the adapter-handler methods
	 * above, not YuMeCustomHandlerException as in the custom-handler methods further down.
	 */
	@Override
	public void YuMeCustomHandler_SetVideoPlayerHandle(
			YuMeVideoPlayerInterface videoPlayerProxy) throws YuMeAdapterHandlerException {

		try {
			pluginInterface.YuMePlugin_SetVideoPlayerHandle(videoPlayerProxy);
		} catch (YuMePluginException e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_HandleEvent(YuMeEventType eventType)
			throws YuMeAdapterHandlerException {

		try {
			pluginInterface.YuMePlugin_HandleEvent(eventType);
		} catch (YuMePluginException e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}


	}


	/**
	 * No try block: whatever the plugin throws reaches the caller unwrapped.
	 */
	@Override
	public List<String> YuMeCustomHandler_GetRequestedMimeTypes(boolean audioSupport)
				throws YuMeAdapterHandlerException {

		return pluginInterface.YuMePlugin_GetRequestedMimeTypes(audioSupport);

	}


	/**
	 * Returns this same object, so the SDK reaches the custom-handler methods through the instance
	 * and plugin it already initialized.
	 */
	@Override
	public YuMeCustomHandlerInterface YuMeAdapterHandler_GetCustomHandlerInterface(){

		return this;
	}


	/**
	 * Only forwards to the plugin; pluginInterface, sdkAdapter and adSlotType keep their values,
	 * so a later Init reuses the existing plugin object.
	 */
	@Override
	public void YuMeAdapterHandler_DeInit() throws YuMeAdapterHandlerException {

		try {
			pluginInterface.YuMePlugin_DeInit();
		} catch (YuMePluginException e) {
			throw new YuMeAdapterHandlerException(e.getMessage());
		}

	}



	/* ================ YuMeCustomHandlerInterface  Implementation =========== */





	/**
	 * Checks whether the banner can be refreshed
	 */
	@Override
	public boolean YuMeCustomHandler_CanRefreshBannerAd() throws YuMeCustomHandlerException {
		// From here on, plugin failures are rewrapped as YuMeCustomHandlerException, the type the
		// custom-handler interface declares, keeping only the message.
		try {
			return pluginInterface.YuMePlugin_CanRefreshBannerAd();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}

	}

	/**
	 * Modifies the plugin's AdParams.
	 * @param adParams
	 * @throws YuMeCustomHandlerException
	 */
	@Override
	public void YuMeCustomHandler_ModifyAdParams(YuMeAdParams adParams)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_ModifyAdParams(adParams);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	/**
	 * Returns the plugin's AdParams.
	 * @return YuMeAdParams
	 * @throws YuMeCustomHandlerException
	 */
	@Override
	public YuMeAdParams YuMeCustomHandler_GetAdParams() throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_GetAdParams();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_InitAd(YuMeAdBlockType adBlockType)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_InitAd(adBlockType);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}

	}

	@Override
	public void YuMeCustomHandler_ShowAd(YuMeAdBlockType adBlockType)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_ShowAd(adBlockType);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}


	@Override
	public boolean YuMeCustomHandler_IsAdAvailable() throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_IsAdAvailable();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}


	@Override
	public boolean YuMeCustomHandler_IsStreamingAdAvailableForPlaying()
			throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_IsStreamingAdAvailableForPlaying();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}


	@Override
	public void YuMeCustomHandler_PlayAd(YuMeAdBlockType adBlockType)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_PlayAd(adBlockType);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}

	}

	/**
	 * This and BackKeyPressed call the plugin without a try block, so any exception passes through
	 * as thrown.
	 */
	@Override
	public String YuMeCustomHandler_GetVersion() throws YuMeCustomHandlerException {
		return pluginInterface.YuMePlugin_GetVersion();
	}

	@Override
	public void YuMeCustomHandler_BackKeyPressed()
			throws YuMeCustomHandlerException {
		pluginInterface.YuMePlugin_BackKeyPressed();

	}

	@Override
	public void YuMeCustomHandler_SetCacheEnabled(boolean enable)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_SetCacheEnabled(enable);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public boolean YuMeCustomHandler_IsCacheEnabled() throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_IsCacheEnabled();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}


	@Override
	public void YuMeCustomHandler_PauseDownload()
			throws YuMeCustomHandlerException {

		try {
			pluginInterface.YuMePlugin_PauseDownload();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_ResumeDownload()
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_ResumeDownload();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}

	}

	@Override
	public void YuMeCustomHandler_AbortDownload()
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_AbortDownload();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public YuMeDownloadStatus YuMeCustomHandler_GetDownloadStatus()
			throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_GetDownloadStatus();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}


	@Override
	public void YuMeCustomHandler_SetAutoPrefetch(boolean enable)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_SetAutoPrefetch(enable);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public boolean YuMeCustomHandler_IsAutoPrefetchEnabled()
			throws YuMeCustomHandlerException {

		try {
			return pluginInterface.YuMePlugin_IsAutoPrefetchEnabled();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_ClearCache()
			throws YuMeCustomHandlerException {

		try {
			pluginInterface.YuMePlugin_ClearCache();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public float YuMeCustomHandler_GetDownloadedPercentage()
			throws YuMeCustomHandlerException {
		try {
			return pluginInterface.YuMePlugin_GetDownloadedPercentage();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_ClearCookies()
			throws YuMeCustomHandlerException {

		try {
			pluginInterface.YuMePlugin_ClearCookies();
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	@Override
	public void YuMeCustomHandler_SetControlBarToggle(
			boolean controlbarToggleFlag)
			throws YuMeCustomHandlerException {
		try {
			pluginInterface.YuMePlugin_SetControlBarToggle(controlbarToggleFlag);
		} catch (YuMePluginException e) {
			throw new YuMeCustomHandlerException(e.getMessage());
		}
	}

	/**
	 * The interface method declares no checked exception, so the wrapped exception goes out
	 * through rethrow; callers still receive a YuMeCustomHandlerException although the signature
	 * does not list it.
	 */
	@Override
	public boolean YuMeCustomHandler_IsSurveySupported() {
		try {
			return pluginInterface.YuMePlugin_IsSurveySupported();
		} catch (YuMePluginException e) {
			throw rethrow(new YuMeCustomHandlerException(e.getMessage()));
		}
	}

	@Override
	public List<String> YuMeCustomHandler_GetExcludeAdList() {
		try {
			return pluginInterface.YuMePlugin_GetExcludeAdList();
		} catch (YuMePluginException e) {
			throw rethrow(new YuMeCustomHandlerException(e.getMessage()));
		}
	}

	/**
	 * No try block; the plugin's result is returned directly and its exceptions pass through.
	 */
	@Override
	public JSONObject YuMeCustomHandler_GetClientDataJSONObj() {
		return pluginInterface.YuMePlugin_GetClientDataJSONObj();
	}



	/* ================ YuMePlugin Methods ======================= */

	/**
	 * Forwards an event triggered by the plugin to the SDK adapter
	 * @param adblock
	 * @param event
	 * @param status
	 * @param message
	 */
	@Override
	public void YuMePluginAdapter_EventListener(YuMeAdBlockType adblock,
												YuMeAdEvent event, YuMeAdStatus status, String message) {
		// Events raised before Init, or after an Init for another slot type, are dropped because
		// no SDK adapter is set.
		if(sdkAdapter!=null)
			sdkAdapter.YuMeSDKAdapter_EventListener(adblock, event, status, message);
	}

	/**
	 * Returns the Application Context
	 */
	@Override
	public Context YuMePluginAdapter_GetApplicationContext() {

        // Banner slots answer from the saved activity without consulting the SDK adapter; other
        // slots ask the SDK adapter and get null if none is set. For example, after a ROLL init
        // this returns the SDK adapter's application context.
        if(adSlotType.equals(YuMeAdSlotType.BANNER))
			return activity.getApplicationContext();
		else if(sdkAdapter!=null)
			return sdkAdapter.YuMeSDKAdapter_GetApplicationContext();
        else
            return null;
	}

	@Override
	public Context YuMePluginAdapter_GetActivityContext() {


        // Same choice as the application-context getter; for BANNER the saved Activity is itself
        // the returned Context.
        if(adSlotType.equals(YuMeAdSlotType.BANNER))
            return activity;
        else if(sdkAdapter!=null)
            return sdkAdapter.YuMeSDKAdapter_GetActivityContext();
        else
            return null;
	}

	@Override
	public YuMeAdViewInfo YuMePluginAdapter_GetAdViewInfo() {

		// View info always comes from the SDK adapter, whatever the slot type, and is null before
		// Init.
		if(sdkAdapter!=null)
			return sdkAdapter.YuMeSDKAdapter_GetAdViewInfo();
		else
			return null;

	}

	/**
	 * Asks the SDK adapter to refresh the Banner Ad
	 */
	@Override
	public void YuMePluginAdapter_RefreshBanner() {

		if(sdkAdapter!=null)
			sdkAdapter.YuMeSDKAdapter_RefreshBanner();
	}


	@Override
	public String YuMePluginAdapter_GetUpdatedQSParams() {

		// Null tells the plugin that no SDK adapter is set.
		if(sdkAdapter!=null)
			return sdkAdapter.YuMeSDKAdapter_GetUpdatedQSParams();

		return null;
	}

	// Throws a checked exception from a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause; after erasure the cast does nothing and the checked exception is thrown as it
		// is. The RuntimeException return type lets callers write "throw rethrow(...)", so the
		// compiler sees that branch end.
		throw (T) thrown;
	}
}
