package com.teltalia.whitelabel.lib.domain;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.FirstLocationEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Follows the device's location through the location providers that are on. Until the main screen
 * marks a location as received, each fix posts a FirstLocationEvent. A debug location, when set,
 * stands in for the device's.
 */
@Singleton
public class LocationChanged implements LocationListener
{
    /**
     * Set by the main screen once it has handled a FirstLocationEvent.
     */
    public boolean hasActivityReceivedLocation;

    private final Context context;
    private volatile Location latestLocation;

    @Inject
    public LocationChanged(Context context)
    {
        this.context = context;
    }

    /**
     * Starts listening on every enabled provider, taking each one's last known fix first.
     */
    public void connectLocationClient()
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true))
        {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null)
            {
                onLocationChanged(last);
            }
            manager.requestLocationUpdates(provider, 60000L, 100f, this, Looper.getMainLooper());
        }
    }

    public boolean receivedOneLocation()
    {
        return getLatestLocation() != null;
    }

    public Location getLatestLocation()
    {
        Location debugLocation = ConstantSettings.getDebugLocation();
        return debugLocation != null ? debugLocation : latestLocation;
    }

    public double ageInSeconds(Location location)
    {
        return (System.currentTimeMillis() - location.getTime()) / 1000.0;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        Timber.i("location from %s", location.getProvider());
        latestLocation = location;
        if (!hasActivityReceivedLocation)
        {
            BusProvider.getInstance().post(new FirstLocationEvent());
        }
    }
}
