package unnamed;

import android.net.Uri;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeDeviceInfo;
import com.calrefen.android.sdk.YuMeDeviceType;
import com.calrefen.android.sdk.YuMePlayType;
import com.calrefen.android.sdk.banner.YuMeBannerType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the ad request URL and JSON body for one AdController session. Between calls it keeps
 * requestUrl, the parsed query-string lists and playerViewport in fields, so one instance builds
 * one request at a time. The order is createRequestUrl, then createRequestJson, then
 * getRequestUrl, which returns the full URL only after the leftover query parameters have been
 * added.
 */
final class AdRequestBuilder
{
	private AdLogger logger = null;
	private String requestUrl = null;
	String lastRequestUrl = null;
	private String playerViewport = "";
	private AdController session = null;
	// private static class constants
	private static String prerollPlaylist = "dynamic_preroll_playlist";
	private static String midrollPlaylist = "dynamic_midroll_playlist";
	private static String postrollPlaylist = "dynamic_postroll_playlist";
	private static String bannerPlaylist = "dynamic_banner_playlist";
	private static String vastExtension = ".vast2xml";
	/**
	 * Compared only with the first character of deviceInfo.swVersion, so "4.4.2" counts as 4 and
	 * sets streaming_audio and streaming_video to true. A first character that is not a digit
	 * throws, and that removes the whole ext object from the request.
	 */
	private static int minHlsOsVersion = 3;
	/**
	 * qsKeys and qsValues are parallel: position i in one pairs with position i in the other. Both
	 * are null before the first createRequestJson and after a parse failure.
	 */
	private List <String> qsKeys = null;
	private List <String> qsValues = null;
	private String updatedQsParams = null;
	// Constructor
	public AdRequestBuilder(AdController session)
	{
		this.session = session;
		this.logger = AdLogger.getInstance();
	}

	public final void setBitrateRange()
	{
		if (session.getDeviceManager().getDeviceInfo().eType == YuMeDeviceType.TELEVISION)
		{
			logger.info("Setting Bitrate Range for Google TV...");
		}
	}

	/**
	 * Also records the returned value in lastRequestUrl. lastRequestUrl therefore changes only
	 * when this getter is called, not when the URL is rebuilt.
	 */
	public final String getRequestUrl()
	{
		lastRequestUrl = requestUrl;
		return requestUrl;
	}

	/**
	 * After a reset, appendQsParamsToUrl does nothing until createRequestUrl runs again.
	 */
	public final void resetRequestUrl()
	{
		this.requestUrl = null;
	}

	/**
	 * Banner slots take the server URL and domain from bannerParams, other slots from adParams. A
	 * PREROLL request gets the path segment dynamic_preroll_playlist.vast2xml, then the domain
	 * parameter. uuid is added only when the device UUID passes AdUtils.isValidString.
	 */
	public final void createRequestUrl(YuMeAdBlockType adType)
	{
		String adUrl = "/";
		// Check ad type.
		switch (adType)
		{
			case PREROLL:
				adUrl = prerollPlaylist;
				break;
			case MIDROLL:
				adUrl = midrollPlaylist;
				break;
			case POSTROLL:
				adUrl = postrollPlaylist;
				break;
			case BANNER:
				adUrl = bannerPlaylist;
				break;
			case NONE:
				adUrl = "/";
				break;
		}
		// Check if an ad type is set.
		if (adType != YuMeAdBlockType.NONE)
		{
			// Append Ad Extension.
			adUrl = adUrl.concat(vastExtension);
		}
		// Create Url.
		Uri.Builder builder = null;
		// Check if it is banner ad.
		if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
		{
			// Create Url.
			final Uri adServerUri = Uri.parse(session.getBannerInfo().bannerParams.serverUrl);
			builder = adServerUri.buildUpon();
		}
		else
		{
			// Create Url.
			final Uri adServerUri = Uri.parse(session.adParams.adServerUrl);
			builder = adServerUri.buildUpon();
		}
		// Append ad playlist.
		builder.appendPath(adUrl);
		// Check if it is banner ad.
		if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
		{
			// Append domain.
			builder.appendQueryParameter("domain", session.getBannerInfo().bannerParams.domainId);
		}
		else
		{
			// Append domain.
			builder.appendQueryParameter("domain", session.adParams.domainId);
		}
		// Append UUID.
		String devUuid = session.getDeviceManager().getUuid();
		if (AdUtils.isValidString(devUuid))
			builder.appendQueryParameter("uuid", devUuid);
		// Set ad request url.
		requestUrl = builder.build().toString();
	}

	/**
	 * Builds the request body and, as its last step, appends the query parameters the body did not
	 * use to requestUrl. Each top-level section (imp, app, device, user, ext) has its own handler,
	 * so a failing section only leaves its key out. The method returns null only when an exception
	 * escapes those handlers, for example from parseQsParams.
	 */
	public final JSONObject createRequestJson(YuMeAdBlockType adType)
	{
		JSONObject reqObject = null;
		try
		{
			// Initialize Request JSON Object.
			reqObject = new JSONObject();
			// Initialize QS Lists.
			qsKeys = new ArrayList <String>();
			// Both lists are rebuilt on every call so that pairs consumed by the previous request
			// are not reused.
			qsValues = new ArrayList <String>();
			// Any exception from the app interface leaves updatedQsParams null, and the original
			// qsParams values are then used.
			try
			{
				// Get updated QS Parameters.
				updatedQsParams = session.getAppInterface().YuMeApp_GetUpdatedQSParams();
				this.logger.info("Updated QS Params: " + updatedQsParams);
			}
			catch (Exception e)
			{
				updatedQsParams = null;
			}
			// Parse QS params.
			parseQsParams();
			// Append ID to JSON Object.
			reqObject.put("id", "NA");
			// Initialize Imps JSON Array.
			JSONArray impsArr = new JSONArray();
			// Initialize Imp JSON Object.
			JSONObject impObject = new JSONObject();
			// Append ID to JSON Object.
			impObject.put("id", "NA");
			// Append Instl to JSON Object.
			impObject.put("instl", 1);
			// Check if it is banner ad.
			if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
			{
				try
				{
					// Initialize Banner JSON Object.
					JSONObject bannerObject = new JSONObject();
					// Get Banner Api(s).
					int[] bannerApis = {
							1, 2, 3, 5
					};
					// Get Banner Mime(s).
					List <String> bannerMimeList = session.getSupportedMimes(false);
					// Get Banner Ad View Info.
					YuMeAdViewInfo adViewInfo = null;
					// Check if it is banner ad.
					if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
					{
						adViewInfo = session.getBannerInfo().adViewInfo;
					}
					else
					{
						adViewInfo = session.getAppInterface().YuMeApp_GetAdViewInfo();
					}
					// Append ID to JSON Object.
					bannerObject.put("id", "NA");
					// Check Ad View Info.
					if (adViewInfo != null)
					{
						// Append width and height to JSON Object.
						bannerObject.put("w", adViewInfo.width);
						bannerObject.put("h", adViewInfo.height);
					}
					else
					{
						// Append empty width and height to JSON Object.
						bannerObject.put("w", 0);
						bannerObject.put("h", 0);
					}
					// A null mime list still writes mimes as an empty array, as the video branch
					// also does.
					if (bannerMimeList != null)
						// Append JSON Array.
						putCollectionArray(bannerObject, "mimes", bannerMimeList);
					else
						// Append JSON Array.
						putCsvArray(bannerObject, "mimes", "");
					// Append JSON Array.
					putIntArray(bannerObject, "api", bannerApis);
					// Initialize Imu Ext JSON Object.
					JSONObject imuExtObject = new JSONObject();
					// Append Imu to JSON Object.
					imuExtObject.put("imu", removeQsParam("imu"));
					// Append Ext to JSON Object.
					bannerObject.put("ext", imuExtObject);
					// Append JSON Object.
					impObject.put("banner", bannerObject);
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
					this.logger.error("Exception appending Banner Params to JSON Object.");
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				// Check if Banner Type is Inline.
				if (session.getBannerInfo() != null && session.getBannerInfo().bannerParams != null)
				{
					// instl stays 1 unless the banner slot's type is INLINE. Every video slot
					// sends 1.
					if (session.getBannerInfo().bannerParams.eBannerType != null && session.getBannerInfo().bannerParams.eBannerType.equals(YuMeBannerType.INLINE))
					{
						// Append Instl to JSON Object.
						impObject.put("instl", 0);
					}
				}
			}
			else
			{
				try
				{
					// Initialize Video JSON Object.
					JSONObject videoObject = new JSONObject();
					// Get Video Protocol(s).
					int[] videoProtocols = {
							1, 2, 4, 5
					};
					// Get Video Playback Method(s).
					int[] videoPlayBackMethods = {
							1, 3
					};
					// Get Video Api(s).
					int[] videoApis = {
							1, 2, 3, 5
					};
					// Get Video Delivery Method(s).
					int[] videoDeliveryMethods = {
							1, 2
					};
					// Get Video Mime(s).
					List <String> videoMimeList = session.getSupportedMimes(true);
					// Get Video Ad View Info.
					YuMeAdViewInfo adViewInfo = null;
					// Check if it is banner ad.
					if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
					{
						adViewInfo = session.getBannerInfo().adViewInfo;
					}
					else
					{
						adViewInfo = session.getAppInterface().YuMeApp_GetAdViewInfo();
					}
					// Check if Video Mime(s) exists.
					if (videoMimeList != null)
						// Append JSON Array.
						putCollectionArray(videoObject, "mimes", videoMimeList);
					else
						// Append JSON Array.
						putCsvArray(videoObject, "mimes", "");
					// Append Linearity value.
					videoObject.put("linearity", 1);
					// Append MinDuration value.
					videoObject.put("minduration", 0);
					// Append MaxDuration value.
					videoObject.put("maxduration", 0);
					// Append JSON Array.
					putIntArray(videoObject, "protocols", videoProtocols);
					// Check if adviewinfo exists.
					if (adViewInfo != null)
					{
						// Append Video View width and height.
						videoObject.put("w", adViewInfo.width);
						videoObject.put("h", adViewInfo.height);
					}
					else
					{
						// Append Video View empty width and height.
						videoObject.put("w", 0);
						videoObject.put("h", 0);
					}
					// Initialize Start Delay value.
					int startDelay = 0;
					// Check ad type.
					switch (adType)
					{
						// The delay follows adType, while this branch is chosen by slot type. A
						// BANNER or NONE adType here therefore sends 0, the same as PREROLL.
						case PREROLL:
							startDelay = 0;
							break;
						case MIDROLL:
							startDelay = -1;
							break;
						case POSTROLL:
							startDelay = -2;
							break;
						case BANNER:
							startDelay = 0;
							break;
						case NONE:
							startDelay = 0;
							break;
					}
					// Append start delay value.
					videoObject.put("startdelay", startDelay);
					// Append JSON Array.
					putIntArray(videoObject, "playbackmethod", videoPlayBackMethods);
					// Append JSON Array.
					putIntArray(videoObject, "delivery", videoDeliveryMethods);
					// Append empty JSON Array.
					putCsvArray(videoObject, "companionad", "");
					// Append empty JSON Array.
					putCsvArray(videoObject, "companiontype", "");
					// Append JSON Array.
					putIntArray(videoObject, "api", videoApis);
					// Append Video Object JSON Object.
					impObject.put("video", videoObject);
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
					this.logger.error("Exception appending Video Params to JSON Object.");
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
			// Append Imp JSON Object to Imps JSON Array.
			impsArr.put(impObject);
			// Append JSON Object to JSON Object.
			reqObject.put("imp", impsArr);
			// appDomain is the same domain sent as the domain query parameter in createRequestUrl.
			try
			{
				// Initialize App JSON Object.
				JSONObject appObject = new JSONObject();
				// Get App Domain.
				String appDomain = "";
				// Check if it is banner ad.
				if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
				{
					appDomain = session.getBannerInfo().bannerParams.domainId;
				}
				else
				{
					appDomain = session.adParams.domainId;
				}
				// Append ID to JSON Object.
				appObject.put("id", "NA");
				// Append Bundle Id to JSON Object.
				appObject.put("bundle", "");
				// Append App Name to JSON Object.
				appObject.put("name", session.getBspInterface().YuMeBSP_GetAppName());
				// Append Domain to JSON Object.
				appObject.put("domain", appDomain);
				// Append App Version to JSON Object.
				appObject.put("ver", session.getBspInterface().YuMeBSP_GetAppVersion());
				// A failure in here leaves only content out. The rest of the app object is still
				// sent.
				try
				{
					// Initialize Content JSON Object.
					JSONObject contentObject = new JSONObject();
					// Append ID to JSON Object.
					contentObject.put("id", "NA");
					// Append Title to JSON Object.
					contentObject.put("title", removeQsParam("title"));
					// Initialize Ext JSON Object.
					JSONObject extContentObject = new JSONObject();
					// Append Guid to JSON Object.
					extContentObject.put("guid", removeQsParam("guid"));
					// removeQsParam consumes the value before parsing. A value that is not a whole
					// number, or an absent one, is sent as 0 and is still kept out of the URL.
					try
					{
						// Append Ad Break to JSON Object.
						extContentObject.put("ad_break", Integer.parseInt(removeQsParam("ad_break")));
					}
					catch (Exception e)
					{
						extContentObject.put("ad_break", 0);
					}
					try
					{
						// Append Duration to JSON Object.
						extContentObject.put("duration", Integer.parseInt(removeQsParam("duration")));
					}
					catch (Exception e)
					{
						extContentObject.put("duration", 0);
					}
					// Append Tags JSON Array.
					putCsvArray(extContentObject, "tags", removeQsParam("tags"));
					// Append Categories JSON Array.
					putCsvArray(extContentObject, "categories", removeQsParam("categories"));
					// Append Ext to JSON Object.
					contentObject.put("ext", extContentObject);
					// Append Content to JSON Object.
					appObject.put("content", contentObject);
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
					this.logger.error("Exception appending Content Params to JSON Object.");
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				// Initialize App Ext JSON Object.
				JSONObject appExtObject = new JSONObject();
				// Append AppInForeground value.
				appExtObject.put("appInForeground", true);
				// Append Ext to JSON Object.
				appObject.put("ext", appExtObject);
				// Append App JSON Object to JSON Object.
				reqObject.put("app", appObject);
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
				this.logger.error("Exception appending App Params to JSON Object.");
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
			// Every field of the device object shares this try, so an exception anywhere, such as
			// a null Limit Ad Tracking flag or null networkInfo, leaves out the whole device key.
			// connectiontype sends the enum ordinal, so reordering that enum changes the number
			// sent.
			try
			{
				// Get Storage Info.
				StorageInfo storageInfo = session.getDeviceManager().getStorageInfo();
				// Get Device Info.
				YuMeDeviceInfo deviceInfo = session.getDeviceManager().getDeviceInfo();
				// Get Network Info.
				NetworkInfo2 networkInfo = session.getDeviceManager().getNetworkInfo();
				// Initialize Device JSON Object.
				JSONObject deviceObject = new JSONObject();
				// Append Do Not Track value.
				if (session.getBspInterface().YuMeBSP_GetIsLimitAdTrackingEnabledFlag().equalsIgnoreCase("true"))
				{
					// dnt is 1 only when the flag reads "true" in any case. The same raw string is
					// sent as ad_tracking.limit.
					deviceObject.put("dnt", 1);
				}
				else
				{
					deviceObject.put("dnt", 0);
				}
				// Append User Agent to JSON Object.
				deviceObject.put("ua", session.getBspInterface().YuMeBSP_GetUserAgent());
				// Append Ip to JSON Object.
				String clientIp = removeQsParam("client_ip");
				if (clientIp != "")
					deviceObject.put("ip", clientIp);
				else
					deviceObject.put("ip", "127.0.0.1");
				// Initialize Geo JSON Object.
				JSONObject geoObject = new JSONObject();
				// lat and lon accept only whole numbers. Any other value, or an absent one, sends
				// 0.
				try
				{
					// Append Lat to JSON Object.
					geoObject.put("lat", Integer.parseInt(removeQsParam("lat")));
				}
				catch (Exception e)
				{
					geoObject.put("lat", 0);
				}
				try
				{
					// Append Lon to JSON Object.
					geoObject.put("lon", Integer.parseInt(removeQsParam("lon")));
				}
				catch (Exception e)
				{
					geoObject.put("lon", 0);
				}
				// Append Country to JSON Object.
				String country = removeQsParam("country");
				// An absent country sends USA. An absent city or zip falls back to deviceInfo.
				if (country != "")
					geoObject.put("country", country);
				else
					geoObject.put("country", "USA");
				// Append City to JSON Object.
				String city = removeQsParam("city");
				if (city != "")
					geoObject.put("city", city);
				else
					geoObject.put("city", deviceInfo.city);
				// Append Zip to JSON Object.
				String zip = removeQsParam("zip");
				if (zip != "")
					geoObject.put("zip", zip);
				else
					geoObject.put("zip", deviceInfo.postalCode);
				// Append Type to JSON Object.
				geoObject.put("type", 3);
				// Initialize Geo Ext JSON Object.
				JSONObject geoExtObject = new JSONObject();
				// Get Calendar instance.
				Calendar cal = Calendar.getInstance();
				// Append Local Time to JSON Object.
				geoExtObject.put("local_time", new SimpleDateFormat("HH:mm:ss Z").format(cal.getTime()));
				// Append Local Date to JSON Object.
				geoExtObject.put("local_date", new SimpleDateFormat("MM/dd/yyyy").format(cal.getTime()));
				// Append State to JSON Object.
				String state = removeQsParam("state");
				// local_time and local_date come from the same Calendar instant in the default
				// time zone, e.g. 14:05:09 +0100. An absent state falls back to deviceInfo.state.
				if (state != "")
					geoExtObject.put("state", state);
				else
					geoExtObject.put("state", deviceInfo.state);
				// Append Geo Ext JSON Object to JSON Object.
				geoObject.put("ext", geoExtObject);
				// Append Geo JSON Object to JSON Object.
				deviceObject.put("geo", geoObject);
				// Append Make to JSON Object.
				deviceObject.put("make", deviceInfo.make);
				// Append Model to JSON Object.
				deviceObject.put("model", deviceInfo.model);
				// Append Os to JSON Object.
				deviceObject.put("os", deviceInfo.osPlatform);
				// Append Osv to JSON Object.
				deviceObject.put("osv", deviceInfo.swVersion);
				// Append Js to JSON Object.
				deviceObject.put("js", 1);
				// Append Connection Type to JSON Object.
				deviceObject.put("connectiontype", networkInfo.connectionType.ordinal());
				// Check Device Type.
				if (session.getDeviceManager().getDeviceInfo().eType == YuMeDeviceType.TELEVISION)
				{
					// Append Device Type to JSON Object.
					deviceObject.put("devicetype", 3);
				}
				else
				{
					// Append Device Type to JSON Object.
					deviceObject.put("devicetype", 1);
				}
				// Append Flash Version to JSON Object.
				deviceObject.put("flashver", "");
				// Append Ifa empty to JSON Object.
				deviceObject.put("ifa", "");
				// Initialize Device Ext JSON Object.
				JSONObject deviceExtObject = new JSONObject();
				// Initialize Hardware JSON Object.
				JSONObject hardwareObject = new JSONObject();
				// Append Hardware Version to JSON Object.
				hardwareObject.put("hardware_version", deviceInfo.hwVersion);
				// Append Empty Cpu Usage to JSON Object.
				hardwareObject.put("cpu_usage", 0);
				// Append 32 Bit Process value to JSON Object.
				hardwareObject.put("supports_32bit_processes", true);
				// Append 64 Bit Process value to JSON Object.
				hardwareObject.put("supports_64bit_processes", true);
				// The quota is sent as a string, e.g. 512.0 for 512 MB. With no storage info it is
				// an empty string.
				if (storageInfo != null)
					// Append Storage Quota to JSON Object.
					hardwareObject.put("storage_quota_in_mb", Float.toString(storageInfo.quotaInMb));
				else
					// Append Storage Quota to JSON Object.
					hardwareObject.put("storage_quota_in_mb", "");
				// Initialize Accelerometer JSON Object.
				JSONObject accObject = new JSONObject();
				// All three axes share one try. If any axis fails to parse, all three become 0.
				// Axes after the failing one are not consumed, so they stay in the URL query.
				try
				{
					// Append Xaxis to JSON Object.
					accObject.put("xaxis", Integer.parseInt(removeQsParam("xaxis")));
					// Append Yaxis to JSON Object.
					accObject.put("yaxis", Integer.parseInt(removeQsParam("yaxis")));
					// Append Zaxis to JSON Object.
					accObject.put("zaxis", Integer.parseInt(removeQsParam("zaxis")));
				}
				catch (Exception e)
				{
					// Append Xaxis to JSON Object.
					accObject.put("xaxis", 0);
					// Append Yaxis to JSON Object.
					accObject.put("yaxis", 0);
					// Append Zaxis to JSON Object.
					accObject.put("zaxis", 0);
				}
				// Append Accelerometer JSON Object to JSON Object.
				hardwareObject.put("accelerometer", accObject);
				// Append Proximity Sensor value to JSON Object.
				hardwareObject.put("proximity_sensor", false);
				// Append Battery Status to JSON Object.
				hardwareObject.put("battery_status", Integer.toString(session.getBspInterface().YuMeBSP_GetBatteryLevel()));
				// Append Empty Current Device to JSON Object.
				hardwareObject.put("current_device", "");
				// Append Magnetic Field value to JSON Object.
				hardwareObject.put("magnetic_field", true);
				// Append GPS value to JSON Object.
				hardwareObject.put("gps", true);
				// Append Gyroscope Sensor value to JSON Object.
				hardwareObject.put("gyroscope", true);
				// Append Volume to JSON Object.
				hardwareObject.put("system_volume", session.getBspInterface().YuMeBSP_GetDeviceVolume());
				// Append Ram Size to JSON Object.
				hardwareObject.put("ram_size", session.getBspInterface().YuMeBSP_GetTotalRAMSizeMB());
				// Append Empty Disk Usage to JSON Object.
				hardwareObject.put("disk_usage", "");
				// Initialize Display JSON Object.
				JSONObject displayObject = new JSONObject();
				// Append Touch Screen Type to JSON Object.
				displayObject.put("touch_screen_type", "capacitive");
				// Append Screen Dpi to JSON Object.
				displayObject.put("screen_dpi", deviceInfo.displayDpi);
				// Append Screen Height to JSON Object.
				displayObject.put("screen_height", deviceInfo.displayHeight);
				// Append Screen Width to JSON Object.
				displayObject.put("screen_width", deviceInfo.displayWidth);
				// Append Empty Viewport to JSON Object.
				displayObject.put("viewport", "");
				// Append Display Object JSON Object to JSON Object.
				hardwareObject.put("display", displayObject);
				// Append Hardware JSON Object to JSON Object.
				deviceExtObject.put("hardware", hardwareObject);
				// Initialize Connection JSON Object.
				JSONObject connObject = new JSONObject();
				// Append Type value to JSON Object.
				connObject.put("type", networkInfo.connectionType.toString());
				// Append Bandwidth value to JSON Object.
				connObject.put("bandwidth", Integer.toString(networkInfo.bandwidth));
				// Append Service Provider value to JSON Object.
				connObject.put("service_provider", deviceInfo.serviceProvider);
				// Append Connection JSON Object to JSON Object.
				deviceExtObject.put("connection", connObject);
				// Append IfaSha1 to JSON Object.
				deviceExtObject.put("ifasha1", session.getBspInterface().YuMeBSP_GetSHA1AdvertisingId());
				// Append IfaMd5 to JSON Object.
				deviceExtObject.put("ifamd5", session.getBspInterface().YuMeBSP_GetMD5AdvertisingId());
				// Append YuMe User Agent to JSON Object.
				deviceExtObject.put("yume_user_agent", session.getBspInterface().YuMeBSP_GetYuMeUserAgent());
				// Append UUID to JSON Object.
				deviceExtObject.put("uuid", deviceInfo.uuid);
				// Append Height to JSON Object.
				deviceExtObject.put("height", deviceInfo.displayHeight);
				// Append Width to JSON Object.
				deviceExtObject.put("width", deviceInfo.displayWidth);
				// Append Child Frame empty string JSON Object.
				deviceExtObject.put("child_frame", "");
				// Append Pixel Aspect Ratio empty string JSON Object.
				deviceExtObject.put("pixel_aspect_ratio", "");
				// Append Embed Auto Detect value.
				deviceExtObject.put("embed_auto_detect", false);
				// Append Installed Browsers empty JSON Array.
				putCsvArray(deviceExtObject, "installed_browsers", "");
				// Append Embedded In to JSON Object.
				deviceExtObject.put("embedded_in", "app://" + session.getBspInterface().YuMeBSP_GetAppName() + "/" + session.getBspInterface().YuMeBSP_GetAppVersion() + "/" + removeQsParam("app_screen"));
				try
				{
					// Append System Language to JSON Object.
					deviceExtObject.put("system_language", Locale.getDefault().toString());
					// Append Preferred Languages JSON Array.
					putCsvArray(deviceExtObject, "preferred_languages", Locale.getDefault().toString());
				}
				catch (Exception e)
				{
					// Append System Language to JSON Object.
					deviceExtObject.put("system_language", "");
					// Append Preferred Languages JSON Array.
					putCsvArray(deviceExtObject, "preferred_languages", "");
				}
				// Append Local File Read Disable value.
				deviceExtObject.put("local_file_read_disable", "");
				// Append Windowless Disabled value to JSON Object.
				deviceExtObject.put("windowless_disabled", false);
				// Append Character Encoding value to JSON Object.
				deviceExtObject.put("character_encoding", "UTF-16");
				// Append Bits Per Pixel value to JSON Object.
				deviceExtObject.put("bits_per_pixel", 32);
				// Initialize Browser JSON Object.
				JSONObject browserObject = new JSONObject();
				// Append Browser Home Page value to JSON Object.
				browserObject.put("browser_home_page", "");
				// Append Browser Height value to JSON Object.
				browserObject.put("browser_height", 0);
				// Append Browser Width value to JSON Object.
				browserObject.put("browser_width", 0);
				// Append Browser Version value to JSON Object.
				browserObject.put("browser_version", "");
				// Append Browser Vendor value to JSON Object.
				browserObject.put("browser_vendor", "");
				// Append Web Engine value to JSON Object.
				browserObject.put("web_engine", "");
				// Append Cookie Life value to JSON Object.
				browserObject.put("cookie_life", "");
				// Append Cookie Value value to JSON Object.
				browserObject.put("cookie_value", "");
				// Append Cookie Enabled value to JSON Object.
				browserObject.put("cookie_enabled", false);
				// Append JavaScript Version value to JSON Object.
				browserObject.put("javascript_version", "");
				// Append Browser JSON Object to JSON Object.
				deviceExtObject.put("browser", browserObject);
				// Append Product Sub value to JSON Object.
				deviceExtObject.put("product_sub", "");
				// Append Plugins JSON Array.
				putCsvArray(deviceExtObject, "plugins", "");
				// Append Platform value to JSON Object.
				deviceExtObject.put("platform", deviceInfo.osPlatform);
				// Append Hypertext Protocols JSON Array.
				putCsvArray(deviceExtObject, "hypertext_protocols", "https,http,ftp");
				// Append Network Status value to JSON Object.
				deviceExtObject.put("network_status", true);
				// Append Network Name value to JSON Object.
				deviceExtObject.put("network_name", "");
				// Append Has TLS value to JSON Object.
				deviceExtObject.put("has_tls", true);
				// Initialize Ad Tracking JSON Object.
				JSONObject adTrackingObject = new JSONObject();
				// Append Id value to JSON Object.
				adTrackingObject.put("id", session.getBspInterface().YuMeBSP_GetAdvertisingId());
				// Append Type value to JSON Object.
				adTrackingObject.put("type", session.getBspInterface().YuMeBSP_GetAdvertisingIdType());
				// Append Limit Tracking value to JSON Object.
				adTrackingObject.put("limit", session.getBspInterface().YuMeBSP_GetIsLimitAdTrackingEnabledFlag());
				// Append Ad Tracking JSON Object to JSON Object.
				deviceExtObject.put("ad_tracking", adTrackingObject);
				// Append Device Ext JSON Object to JSON Object.
				deviceObject.put("ext", deviceExtObject);
				// Append Device JSON Object to JSON Object.
				reqObject.put("device", deviceObject);
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
				this.logger.error("Exception appending Device Params to JSON Object.");
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// Initialize User JSON Object.
				JSONObject userObject = new JSONObject();
				// Append ID to JSON Object.
				userObject.put("id", "NA");
				// Append Gender to JSON Object.
				String gender = removeQsParam("gender");
				// An absent gender sends "O". An absent or unparsable yob sends 1000, and an
				// absent or unparsable age sends 0.
				if (gender != "")
					userObject.put("gender", gender);
				else
					userObject.put("gender", "O");
				// Append Buyeruid to JSON Object.
				userObject.put("buyeruid", "1");
				try
				{
					// Append Yob to JSON Object.
					userObject.put("yob", Integer.parseInt(removeQsParam("yob")));
				}
				catch (Exception e)
				{
					userObject.put("yob", 1000);
				}
				// Initialize User Ext JSON Object.
				JSONObject userExtObject = new JSONObject();
				// Initialize Demography JSON Object.
				JSONObject demogObject = new JSONObject();
				try
				{
					// Append Age to JSON Object.
					demogObject.put("age", Integer.parseInt(removeQsParam("age")));
				}
				catch (Exception e)
				{
					demogObject.put("age", 0);
				}
				// Append Income to JSON Object.
				demogObject.put("income", removeQsParam("income"));
				// Append Keywords JSON Array.
				putCsvArray(demogObject, "keywords", removeQsParam("keywords"));
				// Append Interests JSON Array.
				putCsvArray(demogObject, "interests", removeQsParam("interests"));
				// Append Education to JSON Object.
				demogObject.put("education", removeQsParam("education"));
				// Append Demography JSON Object to JSON Object.
				userExtObject.put("demography", demogObject);
				// Append User Ext JSON Object to JSON Object.
				userObject.put("ext", userExtObject);
				// Append User JSON Object to JSON Object.
				reqObject.put("user", userObject);
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
				this.logger.error("Exception appending User Params to JSON Object.");
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// Initialize Ext JSON Object.
				JSONObject extObject = new JSONObject();
				// Failures in the player or sdk parts are rethrown to the handler below. The ext
				// key is therefore added only when both succeed, never with one of them missing.
				try
				{
					// Get Device Info.
					YuMeDeviceInfo deviceInfo = session.getDeviceManager().getDeviceInfo();
					// Initialize Player JSON Object.
					JSONObject playerObject = new JSONObject();
					// Append Version Number to JSON Object.
					playerObject.put("version", "");
					// Initialize Flash JSON Object.
					JSONObject flashObject = new JSONObject();
					// Append Major Version to JSON Object.
					flashObject.put("flash_major_version", "");
					// Append Minor Version to JSON Object.
					flashObject.put("flash_minor_version", "");
					// Append Major Revision to JSON Object.
					flashObject.put("flash_major_revision", "");
					// Append Minor Revision to JSON Object.
					flashObject.put("flash_minor_revision", "");
					// Append Empty Flash Version to JSON Object.
					flashObject.put("flash_version", "");
					// Append Flash Object JSON Object to JSON Object.
					playerObject.put("flash", flashObject);
					// Initialize Ad View Info.
					YuMeAdViewInfo adViewInfo = null;
					// Check if it is banner ad.
					if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
					{
						adViewInfo = session.getBannerInfo().adViewInfo;
					}
					else
					{
						adViewInfo = session.getAppInterface().YuMeApp_GetAdViewInfo();
					}
					// Holds "left,top" of the view, or "," when there is no view info. It is
					// spliced into playerViewport, which has the form 0,0,W,H,left,top,W,H.
					String onStageView;
					if (adViewInfo != null)
					{
						// Append width and height to JSON Object.
						playerObject.put("width", adViewInfo.width);
						playerObject.put("height", adViewInfo.height);
						// Append max width and height to JSON Object.
						playerObject.put("max_width", adViewInfo.width);
						playerObject.put("max_height", adViewInfo.height);
						// Check if it is banner ad.
						if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER) && session.getBannerInfo() != null && session.getBannerInfo().bannerParams != null)
						{
							// The max size starts at the view size and can only be raised, never
							// lowered. A 320x50 view with a bannerParams max of 728x90 sends
							// 728x90, while a max width of 300 keeps 320.
							int maxWidth = session.getBannerInfo().bannerParams.maxWidth;
							int maxHeight = session.getBannerInfo().bannerParams.maxHeight;
							// Append max width and height to JSON Object.
							if (maxWidth > adViewInfo.width)
							{
								playerObject.put("max_width", maxWidth);
							}
							if (maxHeight > adViewInfo.height)
							{
								playerObject.put("max_height", maxHeight);
							}
						}
						// Set on stage view position.
						onStageView = Integer.toString(adViewInfo.left) + "," + Integer.toString(adViewInfo.top);
					}
					else
					{
						// Log info.
						this.logger.info("Setting empty ViewPort params for Player.");
						// Append width and height to JSON Object.
						playerObject.put("width", 0);
						playerObject.put("height", 0);
						// Append max width and height to JSON Object.
						playerObject.put("max_width", 0);
						playerObject.put("max_height", 0);
						onStageView = ",";
					}
					// Set Size Metrics.
					int screenWid = 0;
					// Banner slots take this size from the banner view and subtract nothing. Other
					// slots use the content view size reported by the BSP.
					int screenHt = 0;
					// Check if Ad Slot is BANNER.
					if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
					{
						// Get Ad View Info.
						YuMeAdViewInfo adViewInfo2 = session.getBannerInfo().adViewInfo;
						// Check Info.
						if (adViewInfo2 != null)
						{
							// Get Screen Width and Height.
							screenWid = adViewInfo2.width;
							screenHt = adViewInfo2.height;
						}
					}
					else
					{
						// Initialize Size Metrics array.
						int[] stageSizeMetrics = new int[2];
						// Get Stage Size Metrics.
						session.getBspInterface().YuMeBSP_GetContentViewSize(stageSizeMetrics);
						// Set Screen Width and Screen height.
						screenWid = stageSizeMetrics[0];
						screenHt = stageSizeMetrics[1];
						// Example: a content view of 1080x1920 with statusBarAndTitleBarHeight 75
						// and the view at left 0, top 75 gives ytp 0,0,1080,1845,0,75,1080,1845.
						// Without view info the height is not reduced and ytp is
						// 0,0,1080,1920,,,1080,1920.
						if (adViewInfo != null)
							screenHt -= adViewInfo.statusBarAndTitleBarHeight;
					}
					// Set player viewport.
					playerViewport = "0,0," + Integer.toString(screenWid) + "," + Integer.toString(screenHt) + "," + onStageView + "," + Integer.toString(screenWid) + "," + Integer.toString(screenHt);
					// Initialize play type to none.
					String ypt = "none";
					// Check for Session Play Type.
					if (session.adParams != null)
					{
						if (session.adParams.ePlayType == YuMePlayType.CLICK_TO_PLAY)
						{
							ypt = "click_to_play";
						}
						else if (session.adParams.ePlayType == YuMePlayType.AUTO_PLAY)
						{
							ypt = "auto_play";
						}
					}
					// Check hls stream support for device.
					if (deviceInfo != null)
					{
						// Set Stream Support.
						boolean streamSupport = false;
						// Get OS Version.
						String osVersion = deviceInfo.swVersion;
						// Log info.
						this.logger.debug("isHLSSupportedByDevice OS Version " + osVersion);
						// Validate OS Version.
						if (AdUtils.isValidString(osVersion))
						{
							// Get First OS Version Digit.
							String osMajorVersion = Character.toString(osVersion.charAt(0));
							// Check if over all os version is fetched.
							if (AdUtils.isValidString(osMajorVersion))
							{
								// Convert major version to digit.
								int osMajorVersionNumber = Integer.parseInt(osMajorVersion);
								// Compare OS Version.
								if (osMajorVersionNumber >= minHlsOsVersion)
								{
									// Set stream support.
									streamSupport = true;
								}
							}
						}
						// Check if stream is supported.
						if (streamSupport)
						{
							// Append Streaming Audio value to JSON Object.
							playerObject.put("streaming_audio", true);
							// Append Streaming Video value to JSON Object.
							playerObject.put("streaming_video", true);
						}
						else
						{
							// Append Streaming Audio value to JSON Object.
							playerObject.put("streaming_audio", false);
							// Append Streaming Video value to JSON Object.
							playerObject.put("streaming_video", false);
						}
					}
					else
					{
						// Append Streaming Audio value to JSON Object.
						playerObject.put("streaming_audio", false);
						// Append Streaming Video value to JSON Object.
						playerObject.put("streaming_video", false);
					}
					playerObject.put("has_video_encoder", false);
					playerObject.put("is_debug", false);
					// Append Max Level to JSON Object.
					playerObject.put("max_level_idc", "0");
					// Append Volume to JSON Object.
					playerObject.put("volume", session.getBspInterface().YuMeBSP_GetDeviceVolume());
					// Append Type value to JSON Object.
					playerObject.put("type", "");
					// Append Color value to JSON Object.
					playerObject.put("color", "");
					// Append Ovp Type Id value to JSON Object.
					playerObject.put("ovp_type_id", "");
					// Append Ovp Type Name value to JSON Object.
					playerObject.put("ovp_type_name", "");
					// Append Ovp Type Description value to JSON Object.
					playerObject.put("ovp_type_description", "");
					// Append Ytp value to JSON Object.
					playerObject.put("ytp", playerViewport);
					// Append Ypt value to JSON Object.
					playerObject.put("ypt", ypt);
					// Append Window Active to JSON Object.
					playerObject.put("window_active", true);
					if (deviceInfo != null)
					{
						// Append Window Depth value to JSON Object.
						playerObject.put("window_depth", deviceInfo.displayDpi);
						// Append Window Width value to JSON Object.
						playerObject.put("window_width", deviceInfo.displayWidth);
						// Append Window Height value to JSON Object.
						playerObject.put("window_height", deviceInfo.displayHeight);
					}
					else
					{
						// Append Window Depth value to JSON Object.
						playerObject.put("window_depth", 0);
						// Append Window Width value to JSON Object.
						playerObject.put("window_width", 0);
						// Append Window Height value to JSON Object.
						playerObject.put("window_height", 0);
					}
					// Append Empty Window Url to JSON Object.
					playerObject.put("window_url", "");
					// Append Empty Window Referrer Url to JSON Object.
					playerObject.put("window_referrer_url", "");
					// Append Domain Url to JSON Object.
					playerObject.put("domain_url", "");
					// Append Mouse Activity to JSON Object.
					playerObject.put("mouse_inside_frame", "0,0");
					// Append Player JSON Object to JSON Object.
					extObject.put("player", playerObject);
				}
				catch (final JSONException e)
				{
					logger.error("Exception appending Player Params to JSON Object.");
					throw e;
				}
				catch (final Exception e)
				{
					throw e;
				}
				try
				{
					// Initialize Sdk JSON Object.
					JSONObject sdkObject = new JSONObject();
					// Append Playlist Version to JSON Object.
					String playlistVersion = removeQsParam("playlist_version");
					if (playlistVersion != "")
						sdkObject.put("playlist_version", playlistVersion);
					else
						sdkObject.put("playlist_version", "v2");
					// Append Protocol Version to JSON Object.
					String protocolVersion = removeQsParam("protocol_version");
					if (protocolVersion != "")
						sdkObject.put("protocol_version", protocolVersion);
					else
						sdkObject.put("protocol_version", "2.0");
					// Append JSON Array.
					putCsvArray(sdkObject, "exclude_placements", removeQsParam("exclude_placements"));
					// Append Version to JSON Object.
					sdkObject.put("version", SdkInfo.getVersion());
					// Append Empty Sdk Url to JSON Object.
					sdkObject.put("sdk_url", "");
					// Append Pre Fetch value to JSON Object.
					sdkObject.put("pre_fetch", false);
					// Append JSON Array.
					putCsvArray(sdkObject, "ad_guids", "");
					// Append Is Embedded In Acrobat value.
					sdkObject.put("is_embedded_in_acrobat", false);
					try
					{
						// Initialize Survey JSON Object.
						JSONObject surveyObject = new JSONObject();
						// Check if survey is enabled.
						if (session.configInfo != null && session.configInfo.surveyEnabled)
						{
							// Append Enabled to JSON Object.
							surveyObject.put("enabled", "true");
							// Append Type to JSON Object.
							surveyObject.put("type", "html");
						}
						else
						{
							// Append Enabled to JSON Object.
							surveyObject.put("enabled", "false");
							// Append empty Type to JSON Object.
							surveyObject.put("type", "");
						}
						// Append Survey JSON Object to JSON Object.
						sdkObject.put("survey", surveyObject);
					}
					catch (final JSONException e)
					{
						logger.error("Exception appending Survey Params to JSON Object.");
						throw e;
					}
					catch (final Exception e)
					{
						throw e;
					}
					// client_data is always written. It holds the handler's object when surveys
					// are supported, and an empty object otherwise or when the handler returns
					// null.
					boolean isSurveySupported = session.getCustomHandler().YuMeCustomHandler_IsSurveySupported();
					// Check if survey is supported.
					if (isSurveySupported)
					{
						// Get Survey Client Data JSON Object.
						JSONObject surveyDataObject = session.getCustomHandler().YuMeCustomHandler_GetClientDataJSONObj();
						try
						{
							if (surveyDataObject == null)
							{
								// Initialize Empty Survey Data JSON Object.
								surveyDataObject = new JSONObject();
							}
							// Append surveyData object to JSON Object.
							sdkObject.put("client_data", surveyDataObject);
						}
						catch (final JSONException e)
						{
							logger.error("Exception appending survey client data Params to JSON Object.");
							throw e;
						}
						catch (final Exception e)
						{
							throw e;
						}
					}
					else
					{
						// Initialize Empty Survey Data JSON Object.
						JSONObject surveyDataObject = new JSONObject();
						// Append surveyData object to JSON Object.
						sdkObject.put("client_data", surveyDataObject);
					}
					// Append Mediation List Params to JSON Object.
					appendMediationSdks(sdkObject);
					// Get Exclude Ads List.
					List <String> excludeAds = session.getCustomHandler().YuMeCustomHandler_GetExcludeAdList();
					// Check Exclude Ads List.
					if (excludeAds != null)
					{
						// Log info.
						logger.info("Ad Ids to be excluded: " + excludeAds);
						// Append JSON Array.
						putCollectionArray(sdkObject, "exclude_ads", excludeAds);
					}
					else
					{
						// Append JSON Array.
						putCsvArray(sdkObject, "exclude_ads", "");
						// Log info.
						logger.info("***** excludeAdArray is empty ******");
					}
					// Append config file version to JSON Object.
					sdkObject.put("config_file_version", (session.configInfo != null ? session.configInfo.fileVersion : 0));
					// Append Sdk JSON Object to Ext JSON Object.
					extObject.put("sdk", sdkObject);
				}
				catch (final JSONException e)
				{
					throw e;
				}
				catch (final Exception e)
				{
					throw e;
				}
				// Append Ext JSON Object to JSON Object.
				reqObject.put("ext", extObject);
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
				this.logger.error("Exception appending Extension Params to JSON Object.");
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
			// Append QS Params to URL.
			appendQsParamsToUrl();
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
			this.logger.error("Exception creating Request JSON Object.");
			return null;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return reqObject;
	}

	/**
	 * Lists only non-null, enabled entries, with the key lowercased as the identifier. Their order
	 * follows HashMap iteration and is not fixed. An empty map, or one with every entry disabled,
	 * still writes an empty mediation_sdks array.
	 */
	private void appendMediationSdks(JSONObject mediationSdksObject) throws JSONException
	{
		// Get list of SDKs.
		final HashMap <String, MediationSdkInfo> availableSdks = session.getMediationManager().sdkInfoMap;
		JSONArray jsonMediationSdks = new JSONArray();
		{
			for (String key : availableSdks.keySet())
			{
				logger.debug("Key: " + key + ", Value: " + availableSdks.get(key) + " : ");
				{
					// Get mediation Sdk Info.
					MediationSdkInfo sdkInfo = availableSdks.get(key);
					// Initialize Mediation Sdk JSON Object.
					JSONObject mediationJSONObject = null;
					if (sdkInfo != null && sdkInfo.enabled)
					{
						// Initialize Mediation Sdk JSON Object.
						mediationJSONObject = new JSONObject();
						// Append Key value to JSON Object.
						mediationJSONObject.put("identifier", key.toLowerCase());
						// Append version to JSON Object.
						mediationJSONObject.put("version", sdkInfo.version);
					}
					// Check JSON Object.
					if (mediationJSONObject != null)
					{
						// Append JSON Object to JSON Array.
						jsonMediationSdks.put(mediationJSONObject);
					}
				}
			}
		}
		// Append JSON Array to Sdk JSON Object.
		mediationSdksObject.put("mediation_sdks", jsonMediationSdks);
	}

	/**
	 * Splits the slot's qsParams into the parallel qsKeys and qsValues lists. It must run before
	 * any removeQsParam call, because removeQsParam reads these lists. Example: "a=1&&b=2=3&c="
	 * yields keys [a, b] and values [1, 2]. The empty chunk is skipped, only the text between the
	 * first and second "=" is kept, and "c=" is dropped because split discards the trailing empty
	 * value.
	 */
	private void parseQsParams()
	{
		// Any exception nulls both lists before it is rethrown, so removeQsParam then returns ""
		// and appendQsParamsToUrl adds nothing. The exception reaches createRequestJson, which
		// returns null. A banner slot whose getBannerInfo() or bannerParams is null throws here.
		try
		{
			// Initialize QSparams.
			String qsParams = null;
			// Check if it is a banner ad.
			if (session.getAdSlotType().equals(YuMeAdSlotType.BANNER))
			{
				qsParams = session.getBannerInfo().bannerParams.qsParams;
			}
			else
			{
				qsParams = session.adParams.qsParams;
			}

			// Check qsparams.
			if (qsParams != null)
			{
				String[] qsChunks = qsParams.split("&");
				if (qsChunks != null)
				{
					// index counts only the pairs that are stored, separately from i. Skipped
					// chunks therefore leave no gaps, and each key sits at the same position as
					// its value.
					for (int index = 0, i = 0; i < qsChunks.length; i++)
					{
						if (!qsChunks[i].equals(""))
						{
							String[] qsKeyValChunks = qsChunks[i].split("=");
							if (qsKeyValChunks != null && qsKeyValChunks.length > 1)
							{
								// index always equals the current size of both lists here, so this
								// add appends. Exactly one value must then be added at the same
								// index, either by applyUpdatedQsParam or by the next line, or the
								// two lists fall out of step.
								qsKeys.add(index, qsKeyValChunks[0]);
								// Use the updated value if one exists, else the original value.
								if (!this.applyUpdatedQsParam(qsKeyValChunks[0], index))
									qsValues.add(index, qsKeyValChunks[1]);
								index++;
							}
						}
					}
				}
			}
		}
		catch (final IndexOutOfBoundsException e)
		{
			// Reset both new collection.
			qsKeys = null;
			qsValues = null;
			// Re-throw.
			throw e;
		}
		catch (final Exception e)
		{
			// Reset both new collection.
			qsKeys = null;
			qsValues = null;
			// Re-throw.
			throw e;
		}
	}

	/**
	 * Looks Key up case-insensitively in updatedQsParams. On a match it adds that value at index
	 * and returns true. The first matching chunk wins, and a chunk with no value, such as "k=", is
	 * skipped, so the original value is kept. Keys that appear only in the updated string are
	 * never added. The whole updated string is re-split for every key.
	 */
	private boolean applyUpdatedQsParam(String Key, int index)
	{
		boolean result = false;
		// Check updated qsparams string
		if (updatedQsParams != null)
		{
			try
			{
				String[] qsChunks = updatedQsParams.split("&");
				if (qsChunks != null)
				{
					for (int i = 0; i < qsChunks.length; i++)
					{
						if (!qsChunks[i].equals(""))
						{
							String[] qsKeyValChunks = qsChunks[i].split("=");
							if (qsKeyValChunks != null && qsKeyValChunks.length > 1)
							{
								if (qsKeyValChunks[0].equalsIgnoreCase(Key))
								{
									qsValues.add(index, qsKeyValChunks[1]);
									result = true;
									break;
								}
							}
						}
					}
				}
			}
			catch (final IndexOutOfBoundsException e)
			{
				// Re-throw.
				throw e;
			}
			catch (final Exception e)
			{
				// Re-throw.
				throw e;
			}
		}
		return result;
	}

	/**
	 * Returns the value for key and deletes that pair from both lists at the same position, which
	 * keeps them aligned. Returns "" when the key is absent or the lists are null. Each call
	 * consumes its pair: a value used in the JSON body is left out of the URL query, and the same
	 * pair is never returned twice.
	 */
	private String removeQsParam(String key)
	{
		String result = "";
		if (key != null && qsKeys != null && qsValues != null)
		{
			for (int i = 0; i < qsKeys.size(); i++)
			{
				if (qsKeys.get(i).equalsIgnoreCase(key))
				{
					result = qsValues.get(i);
					// Remove the consumed param so it is not appended to the URL.
					qsKeys.remove(i);
					qsValues.remove(i);

					break;
				}
			}
		}
		return result;
	}

	/**
	 * Adds every pair still in the lists to requestUrl as query parameters, in their original
	 * order, after the domain and uuid already there. It runs as the last step of
	 * createRequestJson so that only pairs not consumed by removeQsParam reach the URL. It does
	 * nothing when requestUrl is null, so createRequestUrl must run first. Each call appends to
	 * the current requestUrl, so a second JSON build without a new createRequestUrl adds the pairs
	 * again.
	 */
	private void appendQsParamsToUrl()
	{
		// Check request url.
		if (requestUrl != null && qsKeys != null && qsValues != null)
		{
			// Create Url.
			final Uri adServerUri = Uri.parse(requestUrl);
			final Uri.Builder builder = adServerUri.buildUpon();
			if (builder != null)
			{
				for (int i = 0; i < qsKeys.size(); i++)
				{
					builder.appendQueryParameter(qsKeys.get(i), qsValues.get(i));
				}
				// Set ad request url.
				requestUrl = builder.build().toString();
			}
		}
	}

	/**
	 * Appends to any array already under key rather than replacing it, so calling twice with the
	 * same key doubles the entries. A null valueArray still writes an empty array.
	 */
	private void putIntArray(JSONObject contextObject, String key, int[] valueArray) throws JSONException
	{
		try
		{
			// Fetch JSONArray.
			JSONArray jsonArrayObject = contextObject.optJSONArray(key);
			// Check if array exists
			if (jsonArrayObject == null)
			{
				// Initialize JSON Array.
				jsonArrayObject = new JSONArray();
			}
			// Check JSON Array object.
			if (jsonArrayObject != null)
			{
				// Check value array.
				if (valueArray != null)
				{
					for (int i = 0; i < valueArray.length; i++)
					{
						// Append value to JSON Array.
						jsonArrayObject.put(valueArray[i]);
					}
				}
				// Append array to JSON Object.
				contextObject.put(key, jsonArrayObject);
			}
		}
		catch (final JSONException e)
		{
			logger.error("Exception appending " + key + " JSON Array.");
			throw e;
		}
		catch (final Exception e)
		{
			throw e;
		}
	}

	/**
	 * Splits on commas, skips empty items and does not trim: "a,,b," gives [a, b] and "a, b" gives
	 * [a, " b"]. It appends to any array already under key rather than replacing it. Empty input
	 * still writes an empty array.
	 */
	private void putCsvArray(JSONObject contextObject, String key, String csvString) throws JSONException
	{
		try
		{
			// Fetch JSONArray.
			JSONArray jsonArrayObject = contextObject.optJSONArray(key);
			// Check if array exists
			if (jsonArrayObject == null)
			{
				// Initialize JSON Array.
				jsonArrayObject = new JSONArray();
			}
			// Check JSON Array object.
			if (jsonArrayObject != null)
			{
				// Check value array.
				if (csvString != "")
				{
					String[] valueArray = csvString.split(",");
					if (valueArray != null)
					{
						for (int i = 0; i < valueArray.length; i++)
						{
							if (!valueArray[i].equals(""))
								// Append value to JSON Array.
								jsonArrayObject.put(valueArray[i]);
						}
					}
				}
				// Append array to JSON Object.
				contextObject.put(key, jsonArrayObject);
			}
		}
		catch (final JSONException e)
		{
			logger.error("Exception appending " + key + " JSON Array.");
			throw e;
		}
		catch (final Exception e)
		{
			throw e;
		}
	}

	/**
	 * Unlike the two helpers above, this always writes a fresh array and replaces any existing
	 * one. Null entries are skipped. A null key or collection writes nothing and only logs, so the
	 * key is then missing from the object.
	 */
	private void putCollectionArray(JSONObject contextObject, String key, Collection <String> collectionArray) throws JSONException
	{
		if (key != null && collectionArray != null)
		{
			JSONArray jsonArrayObject = null;
			try
			{
				// Initialize JSON Array.
				jsonArrayObject = new JSONArray();
				// Check JSON Array object.
				if (jsonArrayObject != null)
				{
					for (String arrEntry : collectionArray)
					{
						if (arrEntry != null && arrEntry != "")
						{
							jsonArrayObject.put(arrEntry);
						}
					}
					// Append array to JSON Object.
					contextObject.put(key, jsonArrayObject);
				}
			}
			catch (final JSONException e)
			{
				logger.error("Exception appending " + key + " JSON Array.");
				throw e;
			}
			catch (final Exception e)
			{
				throw e;
			}
		}
		else
			logger.error("Exception appending " + key + " JSON Array.");
	}
}
