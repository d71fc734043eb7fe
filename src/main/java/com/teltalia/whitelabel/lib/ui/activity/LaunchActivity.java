/*
 * Launch screen that loads the remote configuration and then hands over to Main. onCreate builds
 * the layout, injects locationChanged, prepares the error and loading dialogs and arms a 15-second
 * timeout. onResume registers on the event bus and shows an alert for missing network, mock
 * locations or disabled location services. Otherwise it connects the location client and either
 * posts a LoadConfigEvent or, if settings are already initialized, opens Main at once.
 * onConfigReceived consumes the reply, stores the configuration in ConstantSettings and the shared
 * managers, and opens Main once Play Services checks out; onPause unregisters from the bus and
 * cancels the timeout.
 */
package com.teltalia.whitelabel.lib.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.dialogs.ConfirmActionAlertDialog;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.LocationChanged;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.models.Config;
import com.teltalia.whitelabel.lib.util.DateUtil;
import com.teltalia.whitelabel.lib.util.Tools;

import javax.inject.Inject;

import org.apache.http.HttpStatus;

import timber.log.Timber;

import unnamed.DevSettingsClickListener;
import unnamed.ForceUpgradeOkListener;
import unnamed.LaunchDismissFinishListener;
import unnamed.LaunchFinishListener;
import unnamed.LaunchImageRunnable;
import unnamed.LaunchLoadConfigListener;
import unnamed.LaunchUnavailableRunnable;
import unnamed.LocationSettingsClickListener;

/**
 * Class LaunchActivity. Shows a loading screen, loads the configuration and opens the main screen.
 * 
 * 
 */
public class LaunchActivity extends FragmentActivity
{
  public static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

  /**
   * Built once in onCreate and shown by onConfigReceived whenever loading fails or returns no
   * configuration.
   */
  private ConfirmActionAlertDialog connectionErrorDialog;

  public ImageView logoView;
  /**
   * When set and not yet recycled, openMainScreen recycles it and clears logoView before leaving,
   * so logoView must be set whenever this is.
   */
  public Bitmap logoBitmap;
  private ProgressDialog loadingDialog;
  /**
   * Result of the latest checkPlayServices call; onConfigReceived opens Main straight away only
   * when this is true, and otherwise checks again.
   */
  private boolean playServicesReady;
  /**
   * Set on any failed check and never cleared, so every later successful check reconnects the
   * location client.
   */
  private boolean playServicesFailed;
  private Handler timeoutHandler;

  @Inject LocationChanged locationChanged;

  /**
   * Static accessors expose the private dialog and alert helper to code outside this class.
   */
  public static ProgressDialog getLoadingDialog(LaunchActivity activity)
  {
    return activity.loadingDialog;
  }

  public static void invokeShowResourceAlert(LaunchActivity activity, int messageRes, int titleRes)
  {
    activity.showResourceAlert(messageRes, titleRes);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    layout.forceLayout();
    setContentView(layout, params);
    // Posting defers the runnable until the new layout is attached, so it runs after onCreate has
    // finished.
    layout.post(new LaunchImageRunnable(this, layout));

    Timber.i("LaunchActivity oncreate");

    WhiteLabelApplication app = (WhiteLabelApplication) getApplication();
    // onResume calls locationChanged without a null check, so the log below is the only sign of a
    // failed injection.
    app.getObjectGraph().inject(this);
    if (locationChanged == null)
    {
      Timber.e("LocationChanged singelton is null!");
    }

    this.connectionErrorDialog = ConfirmActionAlertDialog.createInstance(this, "Connection Error", "Unable to connect at this time.  Try again?",
        new LaunchLoadConfigListener(this), new LaunchFinishListener(this));

    loadingDialog = new ProgressDialog(this);
    loadingDialog.setTitle("Loading");
    loadingDialog.setMessage("Wait while loading...");
    loadingDialog.show();

    final Runnable unavailableLaunch = new LaunchUnavailableRunnable(this);
    timeoutHandler = new Handler();
    // The timeout is removed in onPause and not posted again in onResume, so it fires only if the
    // activity stays in front for 15000 ms after creation.
    timeoutHandler.postDelayed(unavailableLaunch, 15 * 1000 /* 15 seconds */);

  }

  private void showResourceAlert(int messageRes, int titleRes)
  {
    showAlert(messageRes, titleRes, new LaunchDismissFinishListener(this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    Timber.i("LaunchActivity onresume - post loadconfig event");
    // Registration comes before the LoadConfigEvent is posted so that the reply reaches
    // onConfigReceived; the checks below run in order, and the first one that fails shows its
    // alert instead of loading.
    BusProvider.getInstance().register(this);
    if (!Tools.isNetworkAvailable(this))
    {
      Timber.i("LaunchActivity onresume - network unavailable");
      loadingDialog.dismiss();
      showResourceAlert(R.string.network_unavailable, R.string.network_unavailable_title);
    }
    else if (Tools.mockLocationsOn())
    {
      Timber.i("LaunchActivity onresume - network unavailable");
      loadingDialog.dismiss();
      showAlert(R.string.mock_locations_on, R.string.mock_locations_title, new DevSettingsClickListener(this));
    }

    else if (Tools.locationServicesDisabled(this))
    {
      Timber.i("LaunchActivity onresume - location services disabled");
      loadingDialog.dismiss();
      showAlert(R.string.location_services_disabled, R.string.location_services_disabled_title, new LocationSettingsClickListener(this));
    }
    else
    {
      Timber.i("Location Services are NOT disabled");
      locationChanged.connectLocationClient();
      // openMainScreen sets this flag, so once it is set, later resumes skip loading and go
      // straight to Main.
      if (!ConstantSettings.isInitialized())
      {
        BusProvider.getInstance().post(new LoadConfigEvent(false));
        // Checked after posting the request; onConfigReceived reads this result and checks again
        // if it was false.
        playServicesReady = checkPlayServices();
      }
      else
      {
        openMainScreen();
      }
    }
  }

  public void showAlert(int messagetext, int titleText, DialogInterface.OnClickListener clickListener)
  {
    new AlertDialog.Builder(this).setMessage(messagetext).setTitle(titleText).setPositiveButton(R.string.ok, clickListener).create().show();
  }

  /**
   * Returns true only when Play Services reports SUCCESS; a recoverable error shows the Play
   * Services dialog and returns false, and any other error shows a toast and finishes the
   * activity.
   */
  private boolean checkPlayServices()
  {
    boolean playServicesAvailable = false;
    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

    if (status != ConnectionResult.SUCCESS)
    {
      // Google Play Services are not available.
      playServicesFailed = true;
      if (GooglePlayServicesUtil.isUserRecoverableError(status))
      {
        //ask the user to recover (choose an account, update, etc.)
        showPlayServicesErrorDialog(status);
      }
      else
      {
        Toast.makeText(this, "This device is not supported. Google Play Services is required.", Toast.LENGTH_LONG).show();
        finish();
      }
    }
    else
    {
      if (playServicesFailed)
      {
        Timber.i("Google Play Services Available and it has failed one time.  We need to re-connect call!");
        locationChanged.connectLocationClient();
      }
      playServicesAvailable = true;
    }

    return playServicesAvailable;
  }

  void showPlayServicesErrorDialog(int status)
  {
    // The user's choice in this dialog returns through onActivityResult, which rechecks Play
    // Services whatever the request code.
    GooglePlayServicesUtil.getErrorDialog(status, this, 9000).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    playServicesReady = checkPlayServices();
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    BusProvider.getInstance().unregister(this);

    // Clears every pending callback on this handler, which here is only the timeout runnable.
    if (timeoutHandler != null)
        timeoutHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Method reload. Restarts the {@link LaunchActivity Activity} without animation.
   */
  public void reload()
  {
    Intent intent = getIntent();
    // Transitions are overridden to none both before and after finish, so neither the closing nor
    // the reopening animates.
    overridePendingTransition(0, 0);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    finish();
    overridePendingTransition(0, 0);
    startActivity(intent);
  }

  private void showForceUpgradeDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.force_upgrade);
    builder.setMessage(R.string.old_client);
    builder.setPositiveButton(getResources().getString(R.string.ok), new ForceUpgradeOkListener(this));
    builder.show();
  }

  //Here we are waiting to receive the results of the configuration call
  @Subscribe
  public void onConfigReceived(ConfigLoadedEvent event)
  {
    loadingDialog.dismiss();
    // Success needs both the event flag and HTTP 200; a 200 with no configuration still counts as
    // a failure below.
    boolean successful = event.isSuccessful() && event.getResponseCode() == HttpStatus.SC_OK;
    Config configuration = (successful) ? event.getResult().getConfig() : null;


    if (!successful || configuration == null)
    {
      connectionErrorDialog.show();
    }
    else if (event.getResult().getPlatform() != null && event.getResult().getPlatform().getMinimumVersion() > Tools.buildVersionNumber())
    {
      // Reached when the platform minimum exceeds the build number, for example minimum 12 and
      // build 10; nothing is stored and Main is not opened.
      Timber.i("showing force update dialog as minimum version is %d and app is %d",
          event.getResult().getPlatform().getMinimumVersion(), Tools.buildVersionNumber());
      showForceUpgradeDialog();
    }
    else
    {
      Timber.i("received config %s ", event.getResult().toString());
      long deviceOffset = DateUtil.secondsBehind(event.getResult().getServerTime());

      // Only offsets beyond MAX_SECONDS_OFF, compared by absolute value, are stored; smaller
      // offsets leave DeviceTimeSecondsBehind unchanged rather than resetting it to zero.
      Timber.i("setting adjustment to %d", deviceOffset);

      //Only adjust when the offset is more than a couple of seconds
      if (Math.abs(deviceOffset) > ConstantSettings.MAX_SECONDS_OFF)
        ConstantSettings.DeviceTimeSecondsBehind = deviceOffset;

      ConstantSettings.setImages(event.getResult().getImages());
      ConstantSettings.setRss(event.getResult().getRssFeeds());
      ConstantSettings.setSocialNetworks(event.getResult().getSocialNetworks());
      ConstantSettings.setConfiguration(configuration);
      WhiteLabelApplication.tveManager.setConfig(event.getResult());
      WhiteLabelApplication.nielsenSdk.setConfig(event.getResult());
      //This will ensure all have been processed before sending load done to main
      if (playServicesReady)
      {
        openMainScreen();
      }
      else
      {
        // If this check also fails, the activity stays here with the loading dialog dismissed
        // while checkPlayServices shows its dialog or finishes.
        playServicesReady = checkPlayServices();

        if (playServicesReady)
        {
          openMainScreen();
        }
      }

    }
  }

  private void openMainScreen()
  {
    // Dismissed here too because the already-initialized path in onResume reaches this method
    // without dismissing it.
    if (loadingDialog != null)
      loadingDialog.dismiss();

      ConstantSettings.setInitialized(true);
      if (logoBitmap != null && !logoBitmap.isRecycled())
      {
        logoBitmap.recycle();
        logoBitmap = null;
        logoView.setImageBitmap(null);
      }
      Intent mainIntent = new Intent(LaunchActivity.this, Main.class);
      startActivity(mainIntent);
      finish();
  }
}
