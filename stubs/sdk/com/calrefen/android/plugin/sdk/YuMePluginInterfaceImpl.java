// Stands in for the ad plug-in: it renders nothing; a started ad is reported playing and, once stopped, completed, through YuMePluginAdapterInterface.
package com.calrefen.android.plugin.sdk;

import android.widget.FrameLayout;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdParams;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeDownloadStatus;
import com.calrefen.android.sdk.YuMeEventType;
import com.calrefen.android.sdk.YuMeVideoPlayerInterface;
import com.calrefen.android.sdk.banner.YuMeBannerView;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class YuMePluginInterfaceImpl
{
	private YuMePluginAdapterInterface adapter;
	private YuMeAdData playingAd;
	private YuMeAdParams adParams;
	private boolean cacheEnabled;
	private boolean autoPrefetch;

	public void YuMePlugin_Init(YuMeAdapterConfig config, YuMePluginAdapterInterface adapter) throws YuMePluginException
	{
		this.adapter = adapter;
	}

	public void YuMePlugin_BannerInit(YuMeBannerView bannerView, String bvUniqueId, YuMePluginAdapterInterface adapter) throws YuMePluginException
	{
		this.adapter = adapter;
	}

	public void YuMePlugin_StartAd(YuMeAdData adData) throws YuMePluginException
	{
		if (adData == null)
		{
			throw new YuMePluginException("No ad data to play.");
		}
		playingAd = adData;
		adapter.YuMePluginAdapter_EventListener(adData.adBlockType, YuMeAdEvent.AD_PLAYING, YuMeAdStatus.NONE, null);
	}

	public void YuMePlugin_StopAd() throws YuMePluginException
	{
		if (playingAd == null)
		{
			throw new YuMePluginException("No ad is playing.");
		}
		YuMeAdBlockType adBlockType = playingAd.adBlockType;
		playingAd = null;
		adapter.YuMePluginAdapter_EventListener(adBlockType, YuMeAdEvent.AD_COMPLETED, YuMeAdStatus.PLAYBACK_SUCCESS, "Ad Playback Successful.");
	}

	public void YuMePlugin_DeInit() throws YuMePluginException
	{
		playingAd = null;
		adapter = null;
	}

	public void YuMePlugin_SetParentView(FrameLayout parentView) throws YuMePluginException { }
	public void YuMePlugin_SetVideoPlayerHandle(YuMeVideoPlayerInterface videoPlayer) throws YuMePluginException { }
	public void YuMePlugin_HandleEvent(YuMeEventType eventType) throws YuMePluginException { }
	public List<String> YuMePlugin_GetRequestedMimeTypes(boolean audioSupport) { return Collections.emptyList(); }
	public boolean YuMePlugin_CanRefreshBannerAd() throws YuMePluginException { return playingAd == null; }
	public void YuMePlugin_ModifyAdParams(YuMeAdParams adParams) throws YuMePluginException { this.adParams = adParams; }
	public YuMeAdParams YuMePlugin_GetAdParams() throws YuMePluginException { return adParams; }
	public void YuMePlugin_InitAd(YuMeAdBlockType adBlockType) throws YuMePluginException { }
	public void YuMePlugin_ShowAd(YuMeAdBlockType adBlockType) throws YuMePluginException { }
	public void YuMePlugin_PlayAd(YuMeAdBlockType adBlockType) throws YuMePluginException { }
	public boolean YuMePlugin_IsAdAvailable() throws YuMePluginException { return false; }
	public boolean YuMePlugin_IsStreamingAdAvailableForPlaying() throws YuMePluginException { return false; }
	public String YuMePlugin_GetVersion() { return "stand-in"; }
	public void YuMePlugin_BackKeyPressed() { }
	public void YuMePlugin_SetCacheEnabled(boolean enable) throws YuMePluginException { cacheEnabled = enable; }
	public boolean YuMePlugin_IsCacheEnabled() throws YuMePluginException { return cacheEnabled; }
	public void YuMePlugin_PauseDownload() throws YuMePluginException { }
	public void YuMePlugin_ResumeDownload() throws YuMePluginException { }
	public void YuMePlugin_AbortDownload() throws YuMePluginException { }
	public YuMeDownloadStatus YuMePlugin_GetDownloadStatus() throws YuMePluginException { return YuMeDownloadStatus.NONE; }
	public void YuMePlugin_SetAutoPrefetch(boolean enable) throws YuMePluginException { autoPrefetch = enable; }
	public boolean YuMePlugin_IsAutoPrefetchEnabled() throws YuMePluginException { return autoPrefetch; }
	public void YuMePlugin_ClearCache() throws YuMePluginException { }
	public float YuMePlugin_GetDownloadedPercentage() throws YuMePluginException { return 0; }
	public void YuMePlugin_ClearCookies() throws YuMePluginException { }
	public void YuMePlugin_SetControlBarToggle(boolean enable) throws YuMePluginException { }
	public boolean YuMePlugin_IsSurveySupported() throws YuMePluginException { return false; }
	public List<String> YuMePlugin_GetExcludeAdList() throws YuMePluginException { return null; }
	public JSONObject YuMePlugin_GetClientDataJSONObj() { return null; }
}
