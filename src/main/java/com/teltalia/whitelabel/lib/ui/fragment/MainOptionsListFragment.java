/*
 * Builds the main menu list and turns a tap on an entry into showing a widget fragment, or a
 * channel change, through the host activity. The adapter is filled in onActivityCreated with
 * schedule, twitter and RSS entries. showChannels and the bus events that arrive between onResume
 * and onPause then add, remove and re-sort the live channel, previously aired and DWIDIO entries.
 * The host activity supplies the active station id and shows fragments under string keys, and
 * openMenuItem uses the same keys to reuse fragments that already exist.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowsLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.OnDwidioShowSelected;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.RSSFeed;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.MainListItemClickedListener;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.viewmodels.MainMenuItem;
import com.teltalia.whitelabel.lib.ui.viewmodels.MainMenuItem.MenuType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

import unnamed.MainMenuItemTypeComparator;
import unnamed.MainOptionsItemClickListener;

public class MainOptionsListFragment extends Fragment
{
	// **************************************************************************************
	// Constants
	// **************************************************************************************
	public static final String DWIDIO_FRAGMENT = "dwidfrag";

	// **************************************************************************************
	// Fields
	// **************************************************************************************
	
	/** Hold a reference to the current callback for the lifetime of this fragment. */
    private MainListItemClickedListener callback;
    /**
     * Set in onCreateView, which runs before onActivityCreated gives it its adapter and click
     * listener.
     */
    private ListView listView;
    
    /**
     * Null until onActivityCreated; reDrawChannelMenu and the bus handlers read it without a
     * check, so they must not run before it exists.
     */
    private ArrayAdapter<MainMenuItem> adapter;
    /**
     * Null until showChannels; the given list itself is kept, and openMenuItem and the deselect
     * handlers change the selected flag on its Channel objects.
     */
    private List<Channel> channels;
    /**
     * Every add or remove is followed by a sort with this comparator, so the position an item was
     * inserted at does not decide where it is shown.
     */
    private static final Comparator<MainMenuItem> menuItemComparator = new MainMenuItemTypeComparator();

    public MainOptionsListFragment()
    {
    	// A simple list of menu options that redirect to the activity for action on the clicks
    }

    /** Accessors used by the item click listener. */
    public static ArrayAdapter getAdapter(MainOptionsListFragment fragment)
    {
    	// Null if called before onActivityCreated has built the adapter.
    	return fragment.adapter;
    }

    public static void selectMenuItem(MainOptionsListFragment fragment, MainMenuItem menuItem)
    {
    	// Lets the click listener, which lives in another class, reach the private openMenuItem.
    	fragment.openMenuItem(menuItem);
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	Timber.i("#onresume");
    	// Paired with the unregister in onPause, so the @Subscribe methods only run while the
    	// fragment is resumed.
    	BusProvider.getInstance().register(this);
		// If showChannels has already run, a new request is posted on each resume; otherwise
		// showChannels posts the first one.
		if (null != channels && channels.size() > 0)    			
			requestDwidioShows();
		else 
		  Timber.i("onresume no channels yet cannot ask for dwidio");
		
    }
    
    private void requestDwidioShows()
    {
    	Timber.i("dwidioshows received");
		if (null == callback){
			Timber.e("postDwidioRequestForActiveChannel: Callback (activity) is null!");
		}else{
			// Posts one request per channel whose station id equals the active one, sending that
			// channel's parent station id; with no match nothing is posted.
			for(Channel channel : channels) {
				if (channel.getStationId() == callback.getActiveStationId()) {
					Timber.i("requesting dwidio shows");
					BusProvider.getInstance().post(new DwidioShowRequest(channel.getParentStationId()));
				}
			}
		}
    }
    
    @Subscribe
    public void onDwidioShowsLoaded(DwidioShowsLoaded event) {
	   Timber.i("dwidio event loaded with shows length %d", null == event.getShows() ? 0 : event.getShows().getTotal());
   	   // A failed event leaves the menu unchanged; a positive total adds the item once, and a
   	   // total of zero removes it.
   	   if(event.isSuccessful() && event.getShows().getTotal() > 0) {
   		   if (indexOfDwidioMenuItem() == -1)  
   			   adapter.add(new MainMenuItem(ConstantSettings.getDwidioMenuText(), MenuType.DWIDIO, ""));
   		   adapter.sort(menuItemComparator);
   	   }else if (event.isSuccessful() && event.getShows().getTotal() == 0) {
    	   removeMenuItemsByText(ConstantSettings.getDwidioMenuText());
    	   adapter.sort(menuItemComparator);
       }
    }
    
   
      /**
       * Return the position of the dwidio menu item in the adapter
       * @return adapter position, or -1 if it is not in the menu
       */
      protected int indexOfDwidioMenuItem()
      {
    	  // Returns the first exact, case-sensitive match, e.g. 2 for [Channels, Schedule, DWIDIO
    	  // text], or -1 if no item has that text.
    	  int position = -1;
          for (int i = 0; i < adapter.getCount(); i++)
          {
              if (TextUtils.equals(adapter.getItem(i).getText(), ConstantSettings.getDwidioMenuText()))
              {
                  position = i;
                  break;
              }
          }
    	  return position;
      }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	BusProvider.getInstance().unregister(this);
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
    	
    	// Create the list of MainMenuItems to be shown.
    	ArrayList<MainMenuItem> menuItems = new ArrayList<MainMenuItem>();

    	
    	// Schedule and twitter are always present; the adapter below is built on this same list.
    	menuItems.add(new MainMenuItem(getString(R.string.stream_schedule), MenuType.SCHEDULE));
    	menuItems.add(new MainMenuItem(getString(R.string.twitter_title), MenuType.TWITTER));
    	
    	// add all rss menuitems - if there are any
    	addRssFeedItems(menuItems);
    	
    	// create the array adapter for the ListView to the list of MenuItems
    	adapter = new ArrayAdapter<MainMenuItem>(getActivity(), R.layout.main_list_item , menuItems);

    	// assign the adapter and click listener to the view
    	listView.setAdapter(adapter);
    	// The listener gets this fragment so it can call getAdapter and selectMenuItem.
    	listView.setOnItemClickListener(new MainOptionsItemClickListener(this));
    }

	/**
	 * Open the menu item and create/show its fragment
	 * 
	 * @param menuItem
	 */
	private void openMenuItem(MainMenuItem menuItem) 
	{
		// Show a widget fragment based on the click
		if (null != callback)
		{
			// If no branch sets these, such as an RSS item with an empty URL or an unhandled type,
			// fragment stays null and nothing is shown.
			Fragment fragment = null;
			String key = null;
			

			if (menuItem.getType() == MenuType.SCHEDULE)
			{
				int stationId = callback.getActiveStationId();

				// One key per station, e.g. station 12 gives "sfrag12", so each station has its
				// own schedule fragment, which is reused when found.
				key = "sfrag" + stationId;
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) 
				{
					Timber.i("scheduleselected schedule fragment is not null stationid %d", stationId);
				}
				else 
				{
					Timber.i("scheduleselected schedule fragment is null stationid %d create new!", stationId);
					fragment = ScheduleFragment.newInstance(callback.getActiveStationId());
				}

			}else if (menuItem.getType() == MenuType.RSS_FEED && !TextUtils.isEmpty(menuItem.getUrl()))
			{
				//not good - just needs single fragment not a fragment for each feed
				key = "rssfrag" + menuItem.getUrl();
				// Keyed by feed URL, so each feed gets its own fragment.
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) {
					Timber.i("rss fragment is not null url %s", menuItem.getUrl());
				}
				else 
				{
					fragment = RssFeedFragment.newInstance(menuItem.getUrl(), menuItem.getText());
					Timber.i("rss schedule fragment is null url %s create new!", menuItem.getUrl());
				}

			}else if (menuItem.getType() == MenuType.TWITTER)
			{
				key = "twitfrag";
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) {
					Timber.i("twitter fragment is not null url %s", menuItem.getUrl());
				}else {
					// Only needed when no twitter fragment exists yet; with no hashtags a toast is
					// shown and the method returns before anything is shown.
					String hashTags = ConstantSettings.fetchTwitterHashTag();
					if (!TextUtils.isEmpty(hashTags)) {
						fragment = TweetListFragment.newInstance(hashTags);
					} else {
						Toast.makeText(getActivity(), "Twitter data currently unavailable", Toast.LENGTH_LONG).show();
						Timber.e("twitter hashtags null or empty!");
						return;
					}
				}
			} else if (menuItem.getType() == MenuType.VOD) 
			{
				int stationId = null == callback ? 0 : callback.getActiveStationId();
				// Same pattern as the schedule key, e.g. station 12 gives "vodfrag12".
				key = "vodfrag" + Integer.toString(stationId);
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) {
					Timber.i("vod fragment is not null stationid %d",stationId);
				}
				else {
						fragment = OnDemandListFragment.newInstance(stationId);
				}
				
			} 
			else if (menuItem.getType() == MenuType.LIVE_CHANNEL_FRAGMENT) 
			{
				key = "livefrag";
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) {
					Timber.i("live fragment is not null");
				}else {
					fragment = new ChannelListFragment();
				}
			}
			else if (menuItem.getType() == MenuType.DWIDIO)
			{
				// The public constant lets other code look this fragment up by the same tag.
				key = DWIDIO_FRAGMENT;
				fragment = getActivity().getSupportFragmentManager().findFragmentByTag(key);
				if (null != fragment) {
					Timber.i("live fragment is not null");
				}else {
					fragment = new DwidioListFragment();
				}
			}
			
			else if (menuItem.getType() == MenuType.LIVE_CHANNEL)
			{
				// A live channel shows no fragment: it posts ChannelChosenEvent instead, or shows
				// a busy toast if the player is not ready.
				if(ConstantSettings.isPlayerReady())
				{	
					//we need to strip it to work as its appended with "watch" 
					Timber.i("channel selected with name %s", menuItem.getText());
					String channelName = menuItem.getText();
					// Undoes the "Watch " prefix that reDrawChannelMenu adds, e.g. "Watch News"
					// becomes "News", which findChannelByName then matches ignoring case.
					channelName = channelName.replace("Watch ", "");	
					Channel channel = findChannelByName(channelName);
					if (null != channel) 
					{
						Timber.i("channel selected with name %s posting channelchosen", menuItem.getText());
						// Marks only the chosen channel as selected; with a single channel now
						// selected, reDrawChannelMenu drops its Watch item.
						for(Channel c : channels) {
							c.setSelected(c.getName().equalsIgnoreCase(channelName));
						}
						
						WhiteLabelImage image = channel.getWhiteLabelImage();
						
						// 0 is sent when the channel has no image.
						int imageId = null != image ? image.getImageId() : 0;
						BusProvider.getInstance().post(new ChannelChosenEvent(channel, channel.getToken(), imageId));
						reDrawChannelMenu();
					}
					
					// Returns whether or not a channel matched; if none did, no event is posted.
					return;
				}else {
					Timber.i("channel selected but player not ready - do nothing");
					Toast.makeText(getActivity(), R.string.player_busy, Toast.LENGTH_LONG).show();
					return;
				}
			}
			


			if (null != fragment) 
			{
				// Hands the fragment and its key to the activity; the findFragmentByTag lookups
				// above look for fragments under these same keys.
				callback.showWidgetFragment(key, fragment);
			}
		}
	}
	
	/**
	 * Return the channel whose name matches the given name ignoring case, or null
	 */
    private Channel findChannelByName(String name)
    {
    	// Null when channels is unset or empty, or when no name matches ignoring case; the first
    	// match wins.
    	Channel found = null;
    	if (null != channels && channels.size() > 0)
    	{
    		for(Channel c : channels)
    		{
    			if (c.getName().equalsIgnoreCase(name)) 
    			{
    				found = c;
    				break;
    			}
    		}
    	}
    	
    	return found;
    }
	
	private void addRssFeedItems(ArrayList<MainMenuItem> menuItems)
	{
		// A null or empty feed list adds no RSS entries; otherwise they are added in the order the
		// settings return them.
		if (null != ConstantSettings.getRss() && ConstantSettings.getRss().size() > 0) 
		{
			for (RSSFeed feed : ConstantSettings.getRss()) 
			{
				menuItems.add(new MainMenuItem(feed.getName(), MenuType.RSS_FEED, feed.getUrl()));
			}
		}
	}
	
	

	@Subscribe
	public void onVodLoaded(OnDemandLoadedEvent event)
	{
		int size = null == event.getShows() ? 0 : event.getShows().size();
		Timber.i("vodloaded came in with and show null %b show count %d", null == event.getShows(), size);
	  
		// Only the first page decides whether the previously aired item is shown; later pages
		// change nothing.
		if (event.getPage() == 0)
		{
		
		// Only the first page decides whether the previously aired item is shown
		if ( event.isSuccessful() && (null != event.getShows() && (event.getShows().size())>0)) {
			// Stops repeated first-page loads from adding the item twice.
			if (!hasPreviouslyAiredItem())
			{
			    Timber.i("vod received at least one!");
			    adapter.add(new MainMenuItem(getString(R.string.previously_aired), MenuType.VOD));
			    adapter.sort(menuItemComparator);
			}
		}else if (event.isSuccessful() && (null == event.getShows() || event.getShows().size() == 0)) {
			//we remove the vod
			removeMenuItemsByText(getString(R.string.previously_aired));
	    	// Re-sorts after the removal in the same way as the other handlers.
	    	adapter.sort(menuItemComparator);
		}
		}
	}
	
	/**
	 * Remove item with matching text from adapter
	 * 
	 * @param menuText - text to match
	 */
    private void removeMenuItemsByText(String menuText)
    {
        for (int i = 0; i < adapter.getCount(); i++)
        {
            MainMenuItem item = adapter.getItem(i);
            // Case-insensitive match, unlike indexOfDwidioMenuItem.
            if (item.getText().equalsIgnoreCase(menuText)) 
            {
            	adapter.remove(item);
            }
        }
    }
    /**
     * Check adapter if we already have "Previously aired" in it
     */
    private boolean hasPreviouslyAiredItem() {
		
		boolean has = false;
		 for (int i = 0; i < adapter.getCount(); i++)
	        {
	            MainMenuItem item = adapter.getItem(i);
	            // Compares against the localized string ignoring case, the same rule
	            // removeMenuItemsByText uses.
	            if (item.getText().equalsIgnoreCase(getString(R.string.previously_aired))) 
	            {
	            	has = true;
	            	break;
	            }
	        }
		
		return has;
	}
	
	
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	
        Timber.i("oncreateview in mainoptionslistfragment");
        
    	// Inflated without attaching to the container, as onCreateView requires.
    	View root = inflater.inflate(R.layout.main_options_list, container, false);
        View menuLayout = root.findViewById(R.id.main_menu_layout);
        listView = (ListView) root.findViewById(R.id.main_list);
        
        UIUtils.setToTitleBarColor(menuLayout);
        return root;
    }



	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement
		// MainListItemClickedListener.
		this.callback = (MainListItemClickedListener) activity;
	}
	


	public void showChannels(List<Channel> channels)
	{
		// channels must be non-null, and the adapter must already exist, so this is only valid
		// after onActivityCreated.
		Timber.i("showChannels called channel size %d", channels.size());
		this.channels = channels;
		reDrawChannelMenu();
		
		// The DWIDIO request needs channels, which is why it comes after they are stored.
		requestDwidioShows();
		
		
	}
	
	/**
	 * Go through the adapters list - remove any channels that are there - we calculate the new state for livechannels
	 * this is there to *support* the following:
	 *  1) single channel only
	 *  2) single channel that is not selected (this we will put "watch" and its name as menulist item)
	 *  3) multi channel - we just insert a channel menu item 
	 *   
	 */
	protected void reDrawChannelMenu() 
	{
		
		//dont change this signature to a foreach
		Timber.i("adapter reads count as %d",adapter.getCount());
		// Items are collected first and removed afterwards, so no removal shifts the indices while
		// the loop reads them.
		List<MainMenuItem>removals = new ArrayList<MainMenuItem>(6);
		for (int i = 0; i < adapter.getCount(); i++)
		{
			MainMenuItem item = adapter.getItem(i);
			Timber.i("showchannels: menuitem text %s type %s at index %d", item.getText(), item.getType(), i);
			
			if (  null != item && item.getType() == MainMenuItem.MenuType.LIVE_CHANNEL || 
			      item.getType() == MainMenuItem.MenuType.LIVE_CHANNEL_FRAGMENT) 
					{
				        Timber.i("showchannels: removing channel %s at index %d", item.getText(), i);
					    removals.add(item);
					}
		}
		
		for (MainMenuItem item : removals) 
		{
			adapter.remove(item);
		}
		
		// Three channels give one "Channels" entry; a single unselected channel "News" gives
		// "Watch News"; a single selected channel, or none, gives no channel entry.
		if (channels.size() > 1) 
		{
			Timber.i("inserting channelsfragment into menu!");
			MainMenuItem menuItem = new MainMenuItem(getString(R.string.channels), MenuType.LIVE_CHANNEL_FRAGMENT, "");
			// The position is provisional, since the sort below decides where the item ends up.
			adapter.insert(menuItem,0);
		}else if (channels.size() == 1 && !channels.get(0).isSelected()) 
		{
			Channel c = channels.get(0);
			MainMenuItem menuItem = new MainMenuItem("Watch "+c.getName(), MenuType.LIVE_CHANNEL, "");
			adapter.insert(menuItem,0);
		}
		
		adapter.sort(menuItemComparator);
	}

	@Subscribe
	public void onVodChosen(OnDemandChosenEvent event)
	{
		if (null != channels && channels.size() > 0 && null != event && null != event.getShow()) 
		{
			//deselect all channels -
			for(Channel channel : channels) 
			{
				// With no channel selected, a single-channel setup gets its Watch item back in the
				// redraw.
				channel.setSelected(false);
			}
			
			reDrawChannelMenu();
		}
	}
	
	@Subscribe
	public void onDwidioShowSelected(OnDwidioShowSelected event)
	{
		if (null != channels && channels.size() > 0 && null != event && null != event.Show) 
		{
			//deselect all channels -
			for(Channel channel : channels) 
			{
				// Same deselect and redraw as onVodChosen, triggered by a DWIDIO show being
				// picked.
				channel.setSelected(false);
			}
			
			reDrawChannelMenu();
		}
	}

}
