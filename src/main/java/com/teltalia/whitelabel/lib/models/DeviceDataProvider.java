/*
 * Single-method source that lets callers obtain a DeviceData without depending on how it is built.
 */
package com.teltalia.whitelabel.lib.models;

public interface DeviceDataProvider {
    DeviceData getDeviceData();
}
