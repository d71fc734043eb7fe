/*
 * Holds the station id and the injected ChannelCheck that schedule screens share, and asks for
 * that station's schedule whenever the screen resumes. Subclasses build their arguments with
 * createArguments. onCreate reads the id back and injects dependencies. onResume posts a load
 * event carrying the station's token while the fragment is registered on the bus. onPause
 * unregisters it, so events reach it only between resume and pause.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Schedule base fragment.  This contains the common fragment logic for displaying the schedule.
 */
public abstract class ScheduleBaseFragment extends Fragment {

    protected static final String STATION_ID = "StationId";

    /**
     * Current station id for which to fetch the schedule
     */
    public int mStationId;

    @Inject
    ChannelCheck channelCheck;

    /**
     * Builds the arguments for when the fragment is created.
     *
     * @param stationId Station id
     * @return Bundle
     */
    protected static Bundle createArguments(int stationId) {
        // One slot is enough for the single station id key.
        return createArguments(stationId, 1);
    }

    /**
     * A larger capacity lets subclasses add their own keys to the same bundle.
     */
    protected static Bundle createArguments(int stationId, int initialCapacity) {
        Bundle bundle = new Bundle(initialCapacity);
        bundle.putInt(STATION_ID, stationId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads 0 if the arguments lack the key.
        mStationId = getArguments().getInt(STATION_ID);

        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before posting means replies to the load event can reach this instance.
        BusProvider.getInstance().register(this);

        Timber.i("onresume");
        if (channelCheck != null) {
            Timber.i("onresume: bus to load the schedules for stationid %d", mStationId);

            BusProvider.getInstance().post(new LoadScheduleEvent(mStationId,
                    channelCheck.lookupTokenForService(mStationId)));
        } else {
            Timber.e("channel check is null!");
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        Timber.i("#onpause");

        BusProvider.getInstance().unregister(this);
    }
}
