/*
 * Supplies a DeviceData snapshot. Each getDeviceData call builds a new one from the injected
 * LocationChanged's latest location, the Build model and SDK level, the Android ID, the
 * ConstantSettings device type and the app version. A missing location is logged and replaced with
 * fixed defaults, but a null LocationChanged throws.
 */
package com.teltalia.whitelabel.lib.domain;

import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.models.DeviceData;
import com.teltalia.whitelabel.lib.models.DeviceDataBuilder;
import com.teltalia.whitelabel.lib.models.DeviceDataProvider;
import com.teltalia.whitelabel.lib.util.Tools;

import javax.inject.Inject;

import timber.log.Timber;

public class ActualDeviceProvider implements DeviceDataProvider {

    LocationChanged locationChanged;

    /**
     * These are the platform ids sent in DeviceData: the phone device type maps to ANDROID_PHONE,
     * and any other type maps to ANDROID_TABLET.
     */
    public static final int ANDROID_PHONE = 7;
    public static final int ANDROID_TABLET = 8;

    @Inject
    public ActualDeviceProvider(LocationChanged locationChanged) {
        this.locationChanged = locationChanged;
    }

    private DeviceData buildDeviceData() {

        if (locationChanged == null) {
            Timber.e("builddevicedata: location changed obj is null!");
            throw new NullPointerException("locationchanged is null!");
        }

        Location location = locationChanged.getLatestLocation();

        // A null location is only logged. The builder below then uses 0 for latitude and
        // longitude, 5.0 for accuracy and 30.0 seconds for age.
        if (location == null) {
            Timber.e("latestlocation is null! locchanged");
        }

        return new DeviceDataBuilder().
                        setDeviceName(android.os.Build.MODEL).
                        setDeviceId(getAndroidId()).
                        setWifi(hasWifi()).
                        setLatitude(location == null ? 0.00f : location.getLatitude()).
                        setLongitude(location == null ? 0.00f : location.getLongitude()).
                        setLocationAccuracy(location == null ? 5.0f : location.getAccuracy()).
                        setLocationAge(location == null ? 30.0 : locationChanged.ageInSeconds(location)).
                        setDeviceName(android.os.Build.MODEL).
                        setDeviceType(ConstantSettings.getDeviceType()).
                        setPlatformId(ConstantSettings.getDeviceType() == ConstantSettings.PHONE_TYPE ? ANDROID_PHONE : ANDROID_TABLET).
                        setAppVersion(Tools.getAppVersion()).
                        setOsVersion(android.os.Build.VERSION.SDK_INT).createDeviceData();
    }

    private String getAndroidId() {
        String id;
        id = Settings.Secure.getString(WhiteLabelApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when no value is stored, so "unknown" keeps the
        // device id non-null.
        return id == null ? "unknown" : id;

    }

    private boolean hasWifi() {
        return true;
    }

    @Override
    public DeviceData getDeviceData() {
        // Nothing is cached, so every call re-reads the location and settings.
        return buildDeviceData();
    }
}
