/*
 * Immutable value of name, id, network state, location with its accuracy and age, device and
 * platform codes and the app and Android versions. With no getters, its values are reached only by
 * reflection, as Gson serialization does by reading private fields under their own names, so
 * renaming a field changes the JSON key that is produced. Every field is final and set once in the
 * constructor, so an instance never changes after it is built.
 */
package com.teltalia.whitelabel.lib.models;

/**
 * The device and its location, as sent to the backend. Built by DeviceDataBuilder.
 */
public class DeviceData
{
    private final String deviceName;
    private final String deviceId;
    private final boolean wifi;
    private final double latitude;
    private final double longitude;
    private final float locationAccuracy;
    private final double locationAge;
    private final int deviceType;
    private final int platformId;
    private final String appVersion;
    private final int androidVersion;

    public DeviceData(String deviceName, String deviceId, boolean wifi, double latitude, double longitude, float locationAccuracy, double locationAge,
                      int deviceType, int platformId, String appVersion, int androidVersion)
    {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.wifi = wifi;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationAccuracy = locationAccuracy;
        this.locationAge = locationAge;
        this.deviceType = deviceType;
        this.platformId = platformId;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
    }
}
