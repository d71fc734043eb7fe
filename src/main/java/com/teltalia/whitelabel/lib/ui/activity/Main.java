/*
 * Runs the app's main screen. onCreate checks that settings are ready, injects dependencies from
 * the application's object graph, builds the action bar, the settings drawer and the player, menu
 * and tweet fragments, then fits the layout to the orientation. Between onStart and onStop the
 * activity is registered on the event bus. Resuming either asks for channels or shows a waiting
 * dialog until a first location arrives, and the channel list that comes back picks the active
 * channel, starts playback and fills the channel menu. stationId and mediaId track what is
 * selected, and together they key the last-view times that decide whether an ad plays again.
 */
package com.teltalia.whitelabel.lib.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.analytics.AppTracker;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.LocationChanged;
import com.teltalia.whitelabel.lib.eventbus.ApplicationEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.FirstLocationEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadChannelsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.eventbus.LoginResultEvent;
import com.teltalia.whitelabel.lib.eventbus.MvpdLoginFinished;
import com.teltalia.whitelabel.lib.eventbus.OnDemandChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.YuMeCompletedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.LoadCuratedChannels;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.Channel.ChannelStatus;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage.ImageType;
import com.teltalia.whitelabel.lib.ui.MainListItemClickedListener;
import com.teltalia.whitelabel.lib.ui.adapters.MenuAdapter;
import com.teltalia.whitelabel.lib.ui.ads.AdUtil;
import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;
import com.teltalia.whitelabel.lib.ui.fragment.MainOptionsListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment;
import com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;
import com.teltalia.whitelabel.lib.ui.viewmodels.WidgetListener;
import com.teltalia.whitelabel.lib.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.ObjectGraph;

import timber.log.Timber;

import unnamed.MainDrawerToggle;
import unnamed.MainLayoutListener;
import unnamed.SponsorClickListener;
import unnamed.LocationDialogRunnable;
import unnamed.SettingsItemClickListener;

/**
 * showWidgetFragment, widgetClosing and getActiveStationId are the interface overrides below,
 * reached by fragments holding this activity as a listener.
 */
public class Main extends FragmentActivity implements MainListItemClickedListener, WidgetListener
{
	/**
	 * Tag under which initFragments places the menu fragment.
	 */
	public static final String MAINLIST_FRAGMENT_TAG = "menu_fragment";
	/**
	 * Tag under which initFragments places the player fragment.
	 */
	public static final String PLAYER_FRAGMENT_TAG ="player_fragment";
	/**
	 * These four fields are filled by Main$$InjectAdapter.injectMembers when onCreate calls
	 * appGraph.inject(this). They are null before that, and they are package-private so the
	 * adapter can assign them.
	 */
	@Inject DefaultImageLoader imageLoader;
	@Inject LocationChanged locationChanged;
	@Inject ChannelCheck channelCheck;
	@Inject AppTracker appTracker;

	/**
	 * onVodChosen sets this true, and onChannelChanged clears it; onVod exposes it.
	 */
	private boolean playingVod = false;
	/**
	 * Set by onPlaylistReceived and cleared when a channel or on-demand show is played directly;
	 * onDwidio exposes it.
	 */
	private boolean playingDwidio;
	/**
	 * Last successful playlist, which prepareActiveChannel reposts when the stored media id
	 * differs from the new channel's.
	 */
	private DwidioPlaylistLoaded dwidioPlaylist;


	private ViewGroup widgetHolder;
	private ViewGroup adLayout;

	private CharSequence title;
	private CharSequence drawerTitle;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private MainOptionsListFragment mainOptionsFragment;
	private MenuAdapter menuAdapter;
	/**
	 * Always the same object as this; getSelf returns it.
	 */
	private Main self = this;
	private FrameLayout currentShowHolder;

	private PlayerFragment playerFragment;
	private View tweetHolder;
	private View playerContainer;
	private CurrentShowFragment currentShowFragment;
	private Fragment widgetFragment;
	private AlertDialog locationDialog;
	private Handler locationHandler;
	/**
	 * Both stay 0 until the static setters run; setFullScreen uses them on tablets to give the
	 * player its windowed size back.
	 */
	private int playerHeight;
	private int playerWidth;

	/**
	 * 0 until a channel is chosen; used to match channels, to request on-demand and curated lists,
	 * and in buildViewKey.
	 */
	private int stationId;
	private Channel currentChannel;

	private int mediaId;

	/**
	 * Maps a "station:media" key to the time in milliseconds when it was last viewed.
	 * onYumeAdComplete adds entries, onPause refreshes existing ones, and shouldPlayAd reads them.
	 */
	private HashMap<String, Long> lastViewTimes = new HashMap<String, Long>();

	/**
	 * Reuses the existing player and menu fragment objects but builds a new tweet fragment on
	 * every call; all three go into one transaction.
	 */
	private void initFragments()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (playerFragment == null)
		{
			playerFragment = new PlayerFragment();
		}
		ft.replace(R.id.player_container, playerFragment, PLAYER_FRAGMENT_TAG);
		if (mainOptionsFragment == null)
		{
			mainOptionsFragment = new MainOptionsListFragment();
		}
		ft.replace(R.id.menu_holder, mainOptionsFragment, MAINLIST_FRAGMENT_TAG);

		TweetPagerFragment tweetFragment = TweetPagerFragment.newInstance(ConstantSettings.fetchTwitterName());
		ft.replace(R.id.tweet_holder, tweetFragment, "twitter_fragment");

		// commit only schedules the transaction, so the fragments attach later on the main thread,
		// not before this method returns.
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!ConstantSettings.isInitialized())
		{
			// Settings are not initialized yet; send the user back to the launch activity
			Timber.i("oncreate: settings uninitialized go to launch activity");
			startActivity(new Intent(this, LaunchActivity.class));
			finish();
			return;
		}

		Timber.i("oncreate");
		// The view is inflated with no parent, so its size comes from the explicit MATCH_PARENT
		// params passed to setCustomView.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.action_bar, null);
		android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
		android.app.ActionBar actionBar=this.getActionBar();
		actionBar.setCustomView(customView,layoutParams);

		Drawable background = new ColorDrawable(getResources().getColor(R.color.actionbar));

		actionBar.setBackgroundDrawable(background);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// The stock title is hidden and the custom view shown instead.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		WhiteLabelApplication app = (WhiteLabelApplication) getApplication();
		ObjectGraph appGraph = app.getObjectGraph();
		// Must run before anything that reads the injected fields: setupImageView uses
		// imageLoader, onStart uses appTracker and onResume uses locationChanged.
		appGraph.inject(this);
		// findViewById calls below return views only after the content view is set here.
		setContentView(R.layout.main);

		widgetHolder = (ViewGroup) findViewById(R.id.widget_holder);
		currentShowHolder = (FrameLayout) findViewById(R.id.current_show_holder);
		adLayout = (ViewGroup) findViewById(R.id.ad_layout);

		// Both start as the activity title; code outside the class reads them through getTitleText
		// and getDrawerTitle.
		title = drawerTitle = getTitle();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		tweetHolder = findViewById(R.id.tweet_holder);
		playerContainer = findViewById(R.id.player_container);


		// Runs on every global layout pass of the player container. The static setPlayerHeight and
		// setPlayerWidth below write the size fields that setFullScreen reads.
		playerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutListener(this));

		// The second argument of each item holds a URL, a command string such as "debugLocation",
		// or an empty string.
		List<SettingsItem> menuItemList = new ArrayList<SettingsItem>();
		try
		{
			// If the lookup throws, the version row is simply left out and the remaining rows
			// still follow.
			String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			menuItemList.add(new SettingsItem("Version " + versionName, ""));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Should not happen for our own package, but getPackageInfo declares the exception
			Timber.e(e, "Could not get version number");
		}
		menuItemList.add(new SettingsItem("Help", getHelpUrl()));
		menuItemList.add(new SettingsItem("About", getAboutUrl()));
		menuItemList.add(new SettingsItem("License", "http://www.vendor.example/eula"));
		menuItemList.add(new SettingsItem("Attributions", "file:///android_asset/attribution.html"));
		// The privacy policy row appears only while that SDK is not disabled.
		if (!WhiteLabelApplication.nielsenSdk.isDisabled())
		{
			menuItemList.add(new SettingsItem("Nielsen Privacy Policy", ""));
		}
		// Debug rows, blank spacers included, are added only when LogAllDebug is set.
		if (WhiteLabelApplication.LogAllDebug)
		{
			menuItemList.add(new SettingsItem("", ""));

			menuItemList.add(new SettingsItem("Debug: Set Location", "debugLocation"));
			menuItemList.add(new SettingsItem("", ""));
			menuItemList.add(new SettingsItem("Enviroment", ""));
			menuItemList.add(new SettingsItem("  Prod", "changeEnvironmentProd"));
			menuItemList.add(new SettingsItem("  QA", "changeEnvironmentQa"));
		}
		menuAdapter = new MenuAdapter(this, menuItemList);
		// Appends a logout row for each provider already signed in, before the adapter is attached
		// to the list.
		addLoggedInMvpdsTo(menuAdapter);

		drawerList.setAdapter(menuAdapter);
		drawerList.setOnItemClickListener(new SettingsItemClickListener(this));

		// Each image is loaded only when both the configured image and its view exist; see
		// setupImageView.
		WhiteLabelImage bottomImage = ConstantSettings.getImage(ImageType.CAROUSEL);
		setupImageView(bottomImage, R.id.sponsor_logo);

		WhiteLabelImage sideImage = ConstantSettings.getImage(ImageType.SIDE);
		setupImageView(sideImage, R.id.station_banner);

		// Needs the views found above; mainOptionsFragment must exist before onChannelsReceived
		// fills it.
		initFragments();

		AdUtil.loadAdMobAd(this);
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		drawerToggle = new MainDrawerToggle(
				this,
				this,                  /* host Activity */
				drawerLayout,         /* DrawerLayout object */
				R.drawable.ic_menu_preferences,  /* nav drawer icon to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description */
				R.string.drawer_close  /* "close drawer" description */
				);

		// Set the drawer toggle as the DrawerListener
		drawerLayout.setDrawerListener(drawerToggle);
		// Applied once at startup; onConfigurationChanged repeats it for phones.
		applyOrientation(getResources().getConfiguration().orientation);


		WhiteLabelImage sponsorImage = ConstantSettings.getImage(ImageType.SPONSOR);
		Timber.i("sponsor image is %s", sponsorImage == null ? "null" : sponsorImage.toString());
		setupImageView(sponsorImage, R.id.action_bar_sponsor);

		// Keeps the screen on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * The static methods from here on read or write private fields of the given instance; each
	 * setter returns the value it stored.
	 */
	public static int setPlayerHeight(Main x, int height)
	{
		x.playerHeight = height;
		return height;
	}

	public static View getPlayerContainer(Main x)
	{
		return x.playerContainer;
	}

	public static int setPlayerWidth(Main x, int width)
	{
		x.playerWidth = width;
		return width;
	}

	public static CharSequence getDrawerTitle(Main x)
	{
		return x.drawerTitle;
	}

	public static CharSequence getTitleText(Main x)
	{
		return x.title;
	}

	public static AlertDialog getLocationDialog(Main x)
	{
		return x.locationDialog;
	}

	public static ListView getDrawerList(Main x)
	{
		return x.drawerList;
	}

	public static Main getSelf(Main x)
	{
		return x.self;
	}

	public static MenuAdapter getMenuAdapter(Main x)
	{
		return x.menuAdapter;
	}

	public static DrawerLayout getDrawerLayout(Main x)
	{
		return x.drawerLayout;
	}

	/**
	 * Returns the configured About URL when a configuration exists and the URL is non-empty,
	 * otherwise a fixed fallback.
	 */
	private String getAboutUrl()
	{
		if (ConstantSettings.getConfiguration() != null && !TextUtils.isEmpty(ConstantSettings.getConfiguration().getAboutUrl()))
		{
			return ConstantSettings.getConfiguration().getAboutUrl();
		}
		else
		{
			return "http://www.vendor.example";
		}
	}

	/**
	 * Same rule as getAboutUrl, but for the Help URL.
	 */
	private String getHelpUrl()
	{
		if (ConstantSettings.getConfiguration() != null && !TextUtils.isEmpty(ConstantSettings.getConfiguration().getHelpUrl()))
		{
			return ConstantSettings.getConfiguration().getHelpUrl();
		}
		else
		{
			return "http://www.vendor.example/support";
		}
	}

	/**
	 * If the layout has no view with this id, or no image is configured, the view is left
	 * untouched.
	 */
	private void setupImageView(WhiteLabelImage image, int imageViewId)
	{
		NetworkImageView imageView = (NetworkImageView) findViewById(imageViewId);
		if (image != null && imageView != null)
		{
			loadImage(image, imageView);
		}
	}

	/**
	 * Changing the media id changes the key used by shouldPlayAd and the channel matching in
	 * onChannelsReceived.
	 */
	public void setMediaID(int mediaId)
	{
		this.mediaId = mediaId;
	}

	/**
	 * The URL is built from the image type and id. An empty URL leaves the view without an image,
	 * and a click listener is attached only when the image has a link URL.
	 */
	private void loadImage(WhiteLabelImage image, NetworkImageView imageView)
	{
		String url = UIUtils.buildImageUrl(this, image.getImageType(), image.getImageId());
		Timber.i("the url for the %s image is %s", image.getImageType(), url);
		if (!TextUtils.isEmpty(url))
		{
			imageView.setImageUrl(url, imageLoader);
		}
		if (image != null && !TextUtils.isEmpty(image.getLinkUrl()))
		{
			imageView.setOnClickListener(new SponsorClickListener(this, image));
		}
	}

	/**
	 * Adds one "<name> logout" row per authenticated provider, skipping any title already in the
	 * adapter. If "Acme logout" is listed, a second call adds nothing for that provider. Called
	 * from onCreate and configUpdated, so repeated calls stay idempotent.
	 */
	public void addLoggedInMvpdsTo(MenuAdapter menuAdapter)
	{
		if(menuAdapter != null)
		{
			List<Mvpd> authedProviders = WhiteLabelApplication.tveManager.getAuthenticatedProviders();
			for (Mvpd mvpd : authedProviders)
			{
				SettingsItem cpItem = new SettingsItem(mvpd.getName() + " logout", "");
				cpItem.setExtraData(mvpd);
				// A provider that already has its logout entry gets no second one.
				boolean listed = false;
				for (int i = 0; i < menuAdapter.getCount(); i++)
				{
					// The scan does not stop at the first match; |= only keeps the flag true once
					// set.
					listed |= cpItem.getTitle().equals(menuAdapter.getItem(i).getTitle());
				}
				if (!listed)
				{
					menuAdapter.add(cpItem);
				}
			}
			// The list is refreshed once, after all additions.
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		BusProvider.getInstance().register(this);
		Tracker t = appTracker.getTracker();
		t.setScreenName("HomeScreen");
		Timber.i("sending hit builder");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * The background event is posted while still registered, then the activity leaves the bus.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		Timber.i("onstop");
		BusProvider.getInstance().post(new ApplicationEvent(false));
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Posts the foreground event, then either requests channels right away or shows the waiting
	 * dialog. The dialog is built once and reused, while a new Handler is made on each resume. The
	 * runnable fires after 50000 ms unless onFirstLocationReceived or onPause cancels it first.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Timber.i("onresume ");
		BusProvider.getInstance().post(new ApplicationEvent(true));
		if (locationChanged.receivedOneLocation())
		{
			Timber.i("onresume have received the first location -- ask for channels");
			BusProvider.getInstance().post(new LoadChannelsEvent());
		}
		else
		{
			Timber.i("onresume have NOT received the first location -- show location dialog");
			if(locationDialog == null)
			{
				locationDialog = new AlertDialog.Builder(this).setMessage("Waiting for location...").setTitle("Location Services").create();
			}
			locationDialog.show();
			locationHandler = new Handler();
			LocationDialogRunnable locationDialogRunnable = new LocationDialogRunnable(this);
			locationHandler.postDelayed(locationDialogRunnable, 50000);
		}
	}

	/**
	 * Marks the location as received, cancels the pending dialog runnable, closes the dialog and
	 * requests channels. Channel loading therefore starts either here or in onResume.
	 */
	@Subscribe
	public void onFirstLocationReceived(FirstLocationEvent e)
	{
		locationChanged.hasActivityReceivedLocation = true;
		Timber.i("First location received!");
		if (locationHandler != null)
		{
			Timber.i("First location received and we have a handler.  Call removecallbacks and canceal");
			locationHandler.removeCallbacksAndMessages(null);
		}

		if (locationDialog != null)
		{
			Timber.i("First location received and we have a dialog.  Dismiss it");
			locationDialog.dismiss();
		}

		// as soon as we have a location, request the channel list
		Timber.i("Location requesting channels");
		BusProvider.getInstance().post(new LoadChannelsEvent());
	}

	/**
	 * Closes the dialog so it does not outlive the paused window, and cancels the delayed runnable
	 * that onResume posted.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		if (locationDialog != null)
		{
			locationDialog.dismiss();
		}

		String key = buildViewKey();
		// Only keys already in the map get their time refreshed; a first entry comes from
		// onYumeAdComplete.
		if (lastViewTimes.containsKey(buildViewKey()))
		{
			lastViewTimes.put(key, System.currentTimeMillis());
		}


		if (locationHandler != null)
		{
			locationHandler.removeCallbacksAndMessages(null);
		}

		Timber.i("onpause");
	}

	// An ad is skipped if the current station/media was viewed within the configured wait time
	public boolean shouldPlayAd()
	{

		// If the configured wait is 10 minutes (600000 ms) and this key was last seen 5 minutes
		// ago (300000 ms), the method returns false. A key never seen, or one seen longer ago,
		// returns true.
		String key = buildViewKey();
		if (lastViewTimes.containsKey(key))
		{
			Long lastSeenTime = lastViewTimes.get(key);
			long diff = System.currentTimeMillis() - lastSeenTime;
			Timber.i("diff in last time they view and now in minutes is %d", diff / 1000);
			if (diff < (1000L * 60 * ConstantSettings.getConfiguration().getYuMeWaitTimeMinutes()))
			{
				return false;
			}
		}
		return true;
	}

	private String buildViewKey()
	{
		// The station and media ids are joined with a colon. For example, station 12 and media
		// 345 give "12:345".
		return Integer.toString(stationId) + ":" + Integer.toString(mediaId);
	}

	/**
	 * A null or empty list, or a null first element, shows the out-of-market state. Otherwise a
	 * channel is chosen and prepared, the OK channels are shown in the menu, and on-demand content
	 * is requested for the resulting stationId.
	 */
	@Subscribe
	public synchronized void onChannelsReceived(ChannelsLoadedEvent e)
	{
		if (e.getChannels() == null || e.getChannels().size() <= 0 || (e.getChannels().get(0)) == null)
		{
			Timber.e("exception getting channels channel list is %s", e.getChannels());
			setOutOfMarket(null);
		}
		else
		{
			Timber.i("received channels %s stationid %d", e.getChannels(), stationId);
			Channel firstChannel = null;
			// firstChannel stays non-null after the loop only when the break is taken.
			for (int i = 0; i < e.getChannels().size(); i++)
			{
				firstChannel = e.getChannels().get(i);
				// Matching needs positive ids and an OK status. With stationId 12 and mediaId 345,
				// only an OK channel with station 12 and media 345 matches. If either id is 0,
				// nothing matches and the first channel is used.
				if (stationId > 0 && mediaId > 0 && firstChannel.getStationId() == stationId && firstChannel.getMediaId() == mediaId && firstChannel.getStatusCode() == ChannelStatus.OK.ordinal())
				{
					Timber.i("received channels: found channel with stationid %d use it", stationId);
					break;
				}
				else
				{
					firstChannel = null;
				}
			}

			// no matching channel, fall back to the first one in the list
			if (firstChannel == null)
			{
				Timber.i("received channels channel null just get the first station id was %d", stationId);
				firstChannel = e.getChannels().get(0);
			}

			// If the chosen channel is not OK, the first OK channel anywhere in the list is used.
			// With none, the out-of-market message shows only when the first channel's status is
			// OUT_OF_MARKET; any other status changes nothing here.
			if (firstChannel.getStatusCode() == ChannelStatus.OK.ordinal())
			{
				// we have a channel to start up with
				prepareActiveChannel(firstChannel);
			}
			else
			{
				Channel okchannel = findFirstOkChannel(e.getChannels());
				if(okchannel != null)
				{
					prepareActiveChannel(okchannel);
				}
				// if we get here all the stations are out of market
				else if (firstChannel.getStatusCode() == ChannelStatus.OUT_OF_MARKET.ordinal())
				{
					Timber.i("received channel and first one is out of market show hide spinner and show out of market message");
					setOutOfMarket(firstChannel);
				}
			}

			if (e.getChannels().size() >= 1)
			{
				ArrayList<Channel> okStations = new ArrayList<Channel>();
				if (mainOptionsFragment != null)
				{

					// copy the OK channels to the main options list
					for (Channel station : e.getChannels())
					{
						if (station.getStatusCode() == ChannelStatus.OK.ordinal())
						{
							okStations.add(station);
							if (station.getStationId() == stationId)
							{
								// With mediaId 0, every OK channel of the current station is
								// marked selected; otherwise only the one whose media id equals
								// mediaId is.
								if (mediaId == 0)
								{
									station.setSelected(true);
								}
								else if (mediaId == station.getMediaId())
								{
									station.setSelected(true);
								}
							}
						}
					}
					Timber.i("calling showchannels on main menu fragment");
					// showChannels is called only when at least one channel is OK.
					if (okStations.size() > 0)
					{
						mainOptionsFragment.showChannels(okStations);
					}
				}
				else
				{
					Timber.e("have more than one channel but main menu fragment is null");
				}
			}

			// Uses stationId after prepareActiveChannel may have changed it, starting at offset 0
			// with the list's page size.
			BusProvider.getInstance().post(new LoadOnDemandEvent(stationId, 0, OnDemandListFragment.PAGE_SIZE));
		}
	}

	/**
	 * With a null channel, the previous stationId is kept and the current-show fragment gets image
	 * id 0.
	 */
	protected void setOutOfMarket(Channel channel)
	{
		if (playerFragment != null)
		{
			// Show the out of market message
			playerFragment.hideLoading();
			playerFragment.showOutOfMarket();
		}

		WhiteLabelImage image = null;
		if(channel != null)
		{
			currentChannel = channel;
			stationId = channel.getStationId();
			image = channel.getWhiteLabelImage();
		}
		int imageId = 0;
		if (image != null)
		{
			imageId = image.getImageId();
		}

		currentShowFragment = CurrentShowFragment.newInstance(stationId, imageId);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Uses the same "currentShow" tag as prepareActiveChannel, so either call replaces the
		// other's fragment.
		transaction.replace(R.id.current_show_holder, currentShowFragment, "currentShow");
		transaction.commit();

	}

	/**
	 * Returns the first channel with OK status, or null when none has it.
	 */
	private Channel findFirstOkChannel(List<Channel> channels)
	{
		Channel okChannel = null;
		for(Channel c : channels)
		{
			if(c.getStatusCode() == ChannelStatus.OK.ordinal())
			{
				okChannel = c;
				break;
			}
		}
		return okChannel;
	}

	/**
	 * Makes the channel current, requests its curated channels and swaps in its current-show
	 * fragment. Playback starts only while a network is available.
	 */
	protected void prepareActiveChannel(Channel firstOkChannel)
	{
		Timber.i("received channels setting stationid to %d", firstOkChannel.getStationId());
		stationId = firstOkChannel.getStationId();
		currentChannel = firstOkChannel;
		WhiteLabelImage imageForChannel = firstOkChannel.getWhiteLabelImage();
		BusProvider.getInstance().post(new LoadCuratedChannels(firstOkChannel.getStationId()));
		currentShowFragment = CurrentShowFragment.newInstance(stationId, imageForChannel == null ? 0 : imageForChannel.getImageId());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.current_show_holder, currentShowFragment, "currentShow");
		transaction.commit();
		if (playerFragment == null)
		{
			Timber.e("MainActivity: player fragment is null when I received channels!");
		}
		else
		{
			Timber.i("setting stationid %d and mediaid %d on playerfragment", firstOkChannel.getStationId(), firstOkChannel.getMediaId());
			if (Tools.isNetworkAvailable(this))
			{
				// With stored mediaId 345 and a channel whose media id is 300, a stored playlist
				// is posted again instead of playing the channel. With mediaId 0, or equal ids,
				// the channel plays directly.
				if (mediaId > 0 && mediaId != firstOkChannel.getMediaId())
				{
					Timber.i("main activity: mediaId we were using does not match channel so ask for media id %d and station id %d", mediaId, stationId);
					if (playingDwidio && dwidioPlaylist != null)
					{
						BusProvider.getInstance().post(new DwidioPlaylistEvent(
								dwidioPlaylist.getContentId(), dwidioPlaylist.getName(), dwidioPlaylist.getDescription(), dwidioPlaylist.getSeasonName(), dwidioPlaylist.getEpisodeNumber(), dwidioPlaylist.getImageId()));
					}
					else
					{
						playerFragment.play(firstOkChannel);
						playingDwidio = false;
					}
				}
				else
				{
					playerFragment.play(firstOkChannel);
					playingDwidio = false;
				}
			}
		}
	}

	@Subscribe
	public void onChannelChanged(ChannelChosenEvent e)
	{
		// stationId and mediaId change only for a positive station id; the channel is played
		// whenever the event carries one.
		if (e.getStationId() > 0)
		{
			stationId = e.getStationId();
			mediaId = e.getMediaId();
		}
		if (e.getChannel() != null)
		{
			currentChannel = e.getChannel();
			playerFragment.play(e.getChannel());
		}
		playingVod = false;
		playingDwidio = false;
	}

	@Subscribe
	public void onPlaylistReceived(DwidioPlaylistLoaded loaded)
	{
		Timber.i("playlist received!");
		// Only a successful load with a non-empty URL counts. Its content id becomes mediaId, so
		// the ad key and the media comparison in prepareActiveChannel use it.
		if (loaded.isSuccess() && loaded.getPlaylistResponse() != null && !TextUtils.isEmpty(loaded.getPlaylistResponse().getUrl()))
		{
			mediaId = loaded.getContentId();
			playingDwidio = true;
			dwidioPlaylist = loaded;
		}
	}

	@Subscribe
	public void onVodChosen(OnDemandChosenEvent e)
	{
		// Marks on-demand playback and clears the playlist flag before handing the show to the
		// player.
		playingVod = true;
		playingDwidio = false;
		playerFragment.play(e.getShow());
	}

	public boolean onVod()
	{
		return playingVod;
	}

	public boolean onDwidio()
	{
		return playingDwidio;
	}

	/**
	 * Pops the back-stack entry that showWidgetFragment added.
	 */
	@Override
	public void widgetClosing()
	{
		Timber.i("widget fragment closing, addback main list fragment");
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * Records the current key's time, so shouldPlayAd returns false for it until the configured
	 * wait has passed.
	 */
	@Subscribe
	public void onYumeAdComplete(YuMeCompletedEvent e)
	{
		Timber.i("yumecomplete: ad current station id to cached stationviews");
		lastViewTimes.put(buildViewKey(), System.currentTimeMillis());
	}

	/**
	 * Tablets are forced to landscape with every panel visible. Phones in landscape hide the side
	 * panels and go full screen, while portrait does the reverse.
	 */
	private void applyOrientation(int orientation)
	{
		if (ConstantSettings.isTablet())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setNonPlayerVisibility(View.VISIBLE);
		}
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Timber.i("orientation is landscape!");
			setNonPlayerVisibility(View.GONE);
			setFullScreen(true);
		}
		else
		{
			Timber.i("orientation is portrait!");
			setFullScreen(false);
			setNonPlayerVisibility(View.VISIBLE);
		}
	}

	/**
	 * On tablets, full screen stretches the player container to its parent. Leaving full screen
	 * restores playerWidth by playerHeight, which are 0 until the static setters run.
	 */
	public void setFullScreen(boolean isFullScreen)
	{
		Timber.i("setFullScreen on %b", isFullScreen);
		if (isFullScreen)
		{
			getActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (ConstantSettings.isTablet())
		{
			if (isFullScreen)
			{
				LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				playerContainer.setLayoutParams(layoutParams);
			}
			else
			{
				LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
				playerContainer.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Changes only the four side panels; the player container keeps its visibility.
	 */
	public void setNonPlayerVisibility(int visibility)
	{
		boolean isGone = visibility == View.GONE;
		Timber.i("setting nonplayer controls visibility to gone %b", isGone);
		widgetHolder.setVisibility(visibility);
		adLayout.setVisibility(visibility);
		currentShowHolder.setVisibility(visibility);
		tweetHolder.setVisibility(visibility);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The drawer toggle handles the home button first; other items fall through to the default
		// handling.
		if (drawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showWidgetFragment(String tag, Fragment fragment)
	{
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();
		Timber.i("animation with add and fadeoutnew");
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

		// Added to the back stack, so widgetClosing or the back key brings the previous widget
		// content back.
		transaction.replace(R.id.widget_holder, fragment, tag).addToBackStack(null).commit();
		widgetFragment = fragment;
	}

	@Override
	public int getActiveStationId()
	{
		return stationId;
	}

	public int getParentStationId()
	{
		// 0 until a channel is current.
		return currentChannel == null ? 0 : currentChannel.getParentStationId();
	}

	public void configUpdated()
	{
		// Refreshes the logout rows; existing titles are not added again.
		addLoggedInMvpdsTo(menuAdapter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		if (ConstantSettings.isTablet()) return;
		drawerToggle.onConfigurationChanged(newConfig);
		applyOrientation(newConfig.orientation);
	}

	@Subscribe
	public void onMvpdLoginFinished(MvpdLoginFinished e)
	{
		// A null provider changes nothing. Unlike addLoggedInMvpdsTo, a row is added here without
		// checking for an existing title.
		if (e.provider != null)
		{
			SettingsItem cpItem = new SettingsItem(e.provider.getName() + " logout", "");
			cpItem.setExtraData(e.provider);
			menuAdapter.add(cpItem);
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onConfigReceived(ConfigLoadedEvent e)
	{
		// Relaunches the app from its launch intent with CLEAR_TOP and finishes this activity.
		if (e.RestartActivity)
		{
			Intent restart = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restart);
			finish();
		}
	}

	@Subscribe
	public void onAdminLogin(LoginResultEvent e)
	{
		// Only a successful login refreshes the menu's logout rows.
		if (e.isSuccess())
		{
			configUpdated();
		}
	}
}
