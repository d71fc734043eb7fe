/*
 * Builds an ad controller by hand from ad parameters, an app interface, a fixed device stub and a
 * custom handler taken from an adaptor set up for a roll slot. It then builds a preroll request
 * URL and JSON body and checks where each input ends up. The configured query string feeds both
 * the URL and the body. The app interface's view size and updated parameters go into the body, and
 * the device stub supplies the make and the user agent.
 */
package unnamed;

import static org.junit.Assert.*;

import com.calrefen.android.adaptor.YuMeAdaptor;
import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdParams;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeAppInterface;
import com.calrefen.android.sdk.YuMeDeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest
{
    @Test
    public void buildsAPrerollRequestFromTheDeviceAndAppData() throws Exception
    {
        AdController controller = new AdController();
        controller.adParams = new YuMeAdParams();
        controller.adParams.adServerUrl = "http://localhost:8089";
        controller.adParams.domainId = "station1";
        // Of these values, only show=42 is expected in the URL and title becomes
        // app.content.title. Age 20 is replaced by the updated value 35 from the app interface.
        controller.adParams.qsParams = "title=Morning News&age=20&show=42";
        controller.appInterface = new YuMeAppInterface()
        {
            public String YuMeApp_GetUpdatedQSParams() { return "age=35"; }
            public YuMeAdViewInfo YuMeApp_GetAdViewInfo()
            {
                YuMeAdViewInfo view = new YuMeAdViewInfo();
                view.width = 640;
                view.height = 360;
                return view;
            }
            public void YuMeApp_EventListener(YuMeAdBlockType block, YuMeAdEvent event, YuMeAdStatus status) { }
        };
        controller.bspInterface = new Device();
        YuMeDeviceInfo device = new YuMeDeviceInfo();
        device.uuid = "dev-1";
        device.make = "Acme";
        device.model = "TV 2";
        device.swVersion = "9";
        controller.deviceManager.deviceInfo = device;
        YuMeAdaptor adaptor = new YuMeAdaptor();
        YuMeAdapterConfig config = new YuMeAdapterConfig();
        config.eAdSlotType = YuMeAdSlotType.ROLL;
        // The custom handler is read only after this init, which gets a null adapter callback
        // because no ad is played.
        adaptor.YuMeAdapterHandler_Init(config, null);
        controller.customHandler = adaptor.YuMeAdapterHandler_GetCustomHandlerInterface();

        AdRequestBuilder builder = new AdRequestBuilder(controller);
        // The URL asserted below is read from the builder after this call.
        builder.createRequestUrl(YuMeAdBlockType.PREROLL);
        JSONObject body = builder.createRequestJson(YuMeAdBlockType.PREROLL);

        assertEquals("http://localhost:8089/dynamic_preroll_playlist.vast2xml?domain=station1&uuid=dev-1&show=42", builder.getRequestUrl());
        JSONObject video = body.getJSONArray("imp").getJSONObject(0).getJSONObject("video");
        // The width of 640 comes from the app's ad view info, not from the 1280 content view size
        // that the device stub reports.
        assertEquals(640, video.getInt("w"));
        assertEquals(0, video.getInt("startdelay"));
        JSONObject app = body.getJSONObject("app");
        assertEquals("WhiteLabel", app.getString("name"));
        assertEquals("station1", app.getString("domain"));
        assertEquals("Morning News", app.getJSONObject("content").getString("title"));
        JSONObject deviceJson = body.getJSONObject("device");
        assertEquals("Acme", deviceJson.getString("make"));
        assertEquals("test-agent", deviceJson.getString("ua"));
        assertEquals("dev-1", deviceJson.getJSONObject("ext").getString("uuid"));
        assertEquals(35, body.getJSONObject("user").getJSONObject("ext").getJSONObject("demography").getInt("age"));
        assertEquals("v2", body.getJSONObject("ext").getJSONObject("sdk").getString("playlist_version"));
    }

    /**
     * Gives fixed answers to every device and app query the controller may make, so the body's app
     * name and user agent are known in advance.
     */
    private static class Device implements AdController.Bsp
    {
        public String YuMeBSP_GetAppName() { return "WhiteLabel"; }
        public String YuMeBSP_GetAppVersion() { return "1.0"; }
        public String YuMeBSP_GetUserAgent() { return "test-agent"; }
        public String YuMeBSP_GetYuMeUserAgent() { return "test-agent"; }
        public String YuMeBSP_GetIsLimitAdTrackingEnabledFlag() { return "false"; }
        public String YuMeBSP_GetAdvertisingId() { return "ad-id"; }
        public String YuMeBSP_GetAdvertisingIdType() { return "aaid"; }
        public String YuMeBSP_GetSHA1AdvertisingId() { return ""; }
        public String YuMeBSP_GetMD5AdvertisingId() { return ""; }
        public int YuMeBSP_GetBatteryLevel() { return 80; }
        public int YuMeBSP_GetDeviceVolume() { return 5; }
        public int YuMeBSP_GetTotalRAMSizeMB() { return 2048; }
        /**
         * Fills the caller's two-element array in place, with the width first and the height
         * second.
         */
        public void YuMeBSP_GetContentViewSize(int[] size) { size[0] = 1280; size[1] = 720; }
    }
}
