/*
 * Section adapter that presents a SeasonsResponse as one section per season, headed "Season n",
 * with one row per episode. Row expansion is stored as item ids in expandedStates: handleItemClick
 * toggles an id and updates the clicked row directly. getRowView reapplies the stored state
 * whenever a row is bound, so recycled rows show the right line limit and play button. Each play
 * button carries a tag with its section and row and a listener built with this adapter, while the
 * static accessors expose the weakly held request listener and the context.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.DwidioRequestListener;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Season;
import com.teltalia.whitelabel.lib.http.responses.dwidio.SeasonsResponse;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import timber.log.Timber;

import unnamed.DwidioEpisodeClickListener;
import unnamed.DwidioEpisodeTag;
import unnamed.DwidioSeriesViewHolder;

/**
 * Class DwidioSeriesAdapter. This class is the Adapter used when getting the seasons response from the DWIDIO service.
 * 
 * 
 */
public class DwidioSeriesAdapter extends SectionAdapter
{
  /**
   * Description line limits: collapsed rows show 2 lines, and expanded rows show up to 20 along
   * with the play button.
   */
  public static final int MAX_LINES = 2;
  public static final int MAX_LINES_EXPANDED = 20;
  
  /**
   * An id is present only while its row is expanded; the stored value is never read, since lookups
   * only test for null.
   */
  private HashMap<Long, Boolean> expandedStates = new HashMap<Long, Boolean>();
  /**
   * Weak so this adapter does not keep the listener alive; the reference can read back null once
   * the listener is collected.
   */
  private final WeakReference<DwidioRequestListener> listenerRef;

  private final int rowLayoutRes;
  private final LayoutInflater inflater;

  private final SeasonsResponse seasons;
  private final ImageLoader imageLoader;
  private Context context;

  /**
   * Method getListenerRef.
   * @return the listenerRef(DwidioRequestListener) of the given adapter */
  public static WeakReference<DwidioRequestListener> getListenerRef(DwidioSeriesAdapter adapter)
  {
    return adapter.listenerRef;
  }
  
  public static Context getAdapterContext(DwidioSeriesAdapter adapter)
  {
      return adapter.context;
  }

  /**
   * Constructor DwidioSeriesAdapter.
   *
   * @param response
   *          SeasonsResponse
   * @param c
   *          Context
   * @param layoutResourceId
   *          int
   * @param imageLoader
   *          ImageLoader
   * @param listener
   *          DwidioRequestListener
   */
  public DwidioSeriesAdapter(SeasonsResponse response, Context c, int layoutResourceId, ImageLoader imageLoader, DwidioRequestListener listener)
  {
    this.listenerRef= new WeakReference<DwidioRequestListener>(listener);
    
    Timber.i("constructor called");
    rowLayoutRes = layoutResourceId;
    this.imageLoader = imageLoader;
    inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    context = c;
    // A null response is replaced by an empty one so later calls can dereference seasons; they
    // still null-check its season list.
    if (response == null)
    {
      Timber.e("null seasons response!");
      seasons = new SeasonsResponse();
    }
    else
      seasons = response;
  }

  @Override
  public int numberOfSections()
  {
    int sectionCount = seasons.getSeasons() != null ? seasons.getSeasons().size() : 0;
    Timber.i("number of sections %d", sectionCount);
    return sectionCount;
  }

  @Override
  public boolean hasSectionHeaderView(int section)
  {
    return true;
  }

  @Override
  public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
  {
    Timber.i("header sectionview called!");
    View sectionView;

    if (convertView == null)
    {
      // Inflated without a parent and cast to TextView below, so the header layout's root must be
      // a TextView.
      sectionView = inflater.inflate(R.layout.dwidio_season, null);
    }
    else
    {
      sectionView = convertView;
    }

    TextView textView = (TextView) sectionView;
    // Sections are zero-based, so section 0 is labelled Season 1.
    textView.setText(String.format("Season %d", section + 1)); 
	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UIUtils.calculateSizeFromDimension(R.dimen.textview_medium_textsize, context));
    return sectionView;
  }
  
  @Override
  void handleItemClick(AdapterView<?> parent, View view, int section, int row, long id)
  {
    Timber.i("dwidio: expandable - onclick");
    
    // Toggles the id: a first click on id 7 stores it and expands the row, and a second click
    // removes it and collapses the row.
    boolean isCurrentlyExpanded = expandedStates.get(id) != null;
    boolean expandTheView;
    if (isCurrentlyExpanded)
    {
      expandedStates.remove(id);
      Timber.i("list item clicked and status was in hash table so call expand false");
      expandTheView = false;
    }
    else
    {
      expandedStates.put(id, true);
      Timber.i("list item clicked and we status not in hash table call expand true");
      expandTheView = true;
    } 
    
    // Views are found in the clicked row itself; getRowView reapplies the same state from
    // expandedStates whenever the row is bound again.
    TextView descriptionView = (TextView)view.findViewById(R.id.dwidio_show_description);
    ImageButton playImageView = (ImageButton)view.findViewById(R.id.dwidio_play_button);
    if (!expandTheView || descriptionView == null || playImageView == null)
    {
      descriptionView.setMaxLines(MAX_LINES);
      playImageView.setVisibility(View.GONE);
    }
    else
    {
      descriptionView.setMaxLines(MAX_LINES_EXPANDED);
      playImageView.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public int numberOfRows(int section)
  {
    Timber.i("number of rows called for section %d", section);

    int rows = 0;

    // A section outside the season list, a null season or a null episode list all give 0 rows.
    if (seasons.getSeasons() != null && section >= 0 && section < seasons.getSeasons().size())
    {
      Season seasonObject = seasons.getSeasons().get(section);
      if (seasonObject != null)
        rows = seasonObject.getEpisodes() == null ? 0 : seasonObject.getEpisodes().size();
    }
    return rows;
  }

  @Override
  public View getRowView(final int section, int row, View view, ViewGroup parent)
  {
    Timber.i("getrowview called");
    
    View rowView;
    DwidioSeriesViewHolder viewHolder;

    Episode episode = (Episode) getRowItem(section, row);

    if (view == null)
    {
      viewHolder = new DwidioSeriesViewHolder();
      rowView = inflater.inflate(rowLayoutRes, parent, false);
      viewHolder.titleView = (TextView) rowView.findViewById(R.id.dwidio_show_title);
      viewHolder.subtitleView = (TextView) rowView.findViewById(R.id.dwidio_show_description);
      // New rows start collapsed; the expansion check below sets the real state on every bind.
      viewHolder.subtitleView.setMaxLines(DwidioSeriesAdapter.MAX_LINES);
      viewHolder.thumbnail = (NetworkImageView) rowView.findViewById(R.id.show_logo);
      viewHolder.playButton = (ImageButton) rowView.findViewById(R.id.dwidio_play_button);
      UIUtils.colorPlayButton(viewHolder.playButton);
      rowView.setTag(viewHolder);
    }
    else
    {
      rowView = view;
      viewHolder = (DwidioSeriesViewHolder) view.getTag();
    }

    viewHolder.titleView.setText(episode.getContentTitle());
    viewHolder.subtitleView.setText(episode.getDescription());

    String imageUrl = UIUtils.buildDwidioImageUrl(context, episode.getImageId());
    viewHolder.thumbnail.setImageUrl(imageUrl, imageLoader);
    
    
    // Keyed by getItemId of the flat position, which must match the id that handleItemClick
    // receives for the toggle to persist.
    boolean isExpanded = expandedStates.get(this.getItemId(getPosition(section, row))) != null; 
    if (!isExpanded)
    {
      viewHolder.playButton.setVisibility(View.GONE);
      viewHolder.subtitleView.setMaxLines(DwidioSeriesAdapter.MAX_LINES);
    }
    else
    {
      viewHolder.playButton.setVisibility(View.VISIBLE);
      viewHolder.subtitleView.setMaxLines(DwidioSeriesAdapter.MAX_LINES_EXPANDED);
    }
    
    // A new tag is set on every bind, so a recycled play button always names the row it now shows.
    DwidioEpisodeTag tag = new DwidioEpisodeTag();
    tag.position = row;
    tag.section = section;
    viewHolder.playButton.setTag(tag);
    viewHolder.playButton.setOnClickListener(new DwidioEpisodeClickListener(this));
    
    return rowView;
  }

  @Override
  public Object getRowItem(int section, int row)
  {
    Timber.i("getRowItem section %d row %d", section, row);

    // Returns null for a null season list, season or episode list; an index outside a non-null
    // list throws from List.get.
    return seasons.getSeasons() != null && seasons.getSeasons().get(section) != null ? (seasons.getSeasons().get(section).getEpisodes() == null ? 
        null : seasons.getSeasons().get(section).getEpisodes().get(row)) : null;
  }
}
