/*
 * Collects device, network, location and version values through chained setters, each returning
 * this, then passes them all to the DeviceData constructor in one call. A setter left uncalled
 * leaves the Java default: null, false, 0 or 0.0. createDeviceData only reads the fields, so
 * calling it twice gives two DeviceData instances from the same values.
 */
package com.teltalia.whitelabel.lib.models;

public class DeviceDataBuilder {
    private String mDeviceName;
    private String mDeviceId;
    private boolean mWifi;
    private double mLatitude;
    private double mLongitude;
    private float mLocationAccuracy;
    private double mLocationAge;
    private int mDeviceType;
    private int mPlatformId;
    private int mAndroidVersion;
    private String mAppVersion;

    public DeviceDataBuilder setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;

        return this;
    }

    public DeviceDataBuilder setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;

        return this;
    }

    public DeviceDataBuilder setWifi(boolean wifi) {
        this.mWifi = wifi;

        return this;
    }

    public DeviceDataBuilder setLatitude(double latitude) {
        this.mLatitude = latitude;

        return this;
    }

    public DeviceDataBuilder setLongitude(double longitude) {
        this.mLongitude = longitude;

        return this;
    }

    public DeviceDataBuilder setLocationAccuracy(float locationAccuracy) {
        this.mLocationAccuracy = locationAccuracy;

        return this;
    }

    public DeviceDataBuilder setLocationAge(double locationAge) {
        this.mLocationAge = locationAge;

        return this;
    }

    public DeviceDataBuilder setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;

        return this;
    }

    /**
     * Stores the value in mAndroidVersion despite the generic setter name; it becomes the last
     * constructor argument.
     */
    public DeviceDataBuilder setOsVersion(int osVersion) {
        this.mAndroidVersion = osVersion;

        return this;
    }

    public DeviceDataBuilder setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;

        return this;
    }

    /**
     * Arguments follow the DeviceData constructor's order, which puts the platform id and app
     * version before the OS version, unlike the field order above.
     */
    public DeviceData createDeviceData() {
        return new DeviceData(mDeviceName, mDeviceId, mWifi, mLatitude, mLongitude, mLocationAccuracy, mLocationAge, mDeviceType, mPlatformId, mAppVersion,
                mAndroidVersion);
    }

    public DeviceDataBuilder setPlatformId(int platformId) {
        mPlatformId = platformId;

        return this;
    }
}
