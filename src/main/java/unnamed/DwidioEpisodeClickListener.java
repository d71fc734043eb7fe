package unnamed;

import android.view.View;
import android.widget.Toast;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.DwidioRequestListener;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.ui.adapters.DwidioSeriesAdapter;

import timber.log.Timber;

public class DwidioEpisodeClickListener implements View.OnClickListener {

    final DwidioSeriesAdapter adapter;

    public DwidioEpisodeClickListener(DwidioSeriesAdapter adapter) {
        this.adapter = adapter;
    }

    //pass all the buttons actions up to the listener by telling what was the pressed thing
    @Override
    public void onClick(View view) {

        // A null view and a view without a tag both end at the error log below.
        if (view != null && view.getTag() != null) {

            DwidioEpisodeTag tag = (DwidioEpisodeTag) view.getTag();
            Object item = adapter.getRowItem(tag.section, tag.position);
            if (item != null) {
                Episode episode = (Episode) item;
                if (ConstantSettings.isPlayerReady()) {
                    // The listener is fetched through a reference the adapter holds, and get() can
                    // yield null, so a missing listener is logged instead of played.
                    DwidioRequestListener listener = DwidioSeriesAdapter.getListenerRef(adapter).get();
                    if (listener != null) {
                        Timber.i("telling listener to play dwidio content id %d", episode.getContentId());
                        // The index sent to the listener is one-based: position 0 in the section
                        // is passed as 1.
                        listener.playDwidioContent(episode, tag.position + 1);
                    }
                    else {
                        Timber.e("The listener (fragment) is now null! cannot play dwidio content");
                    }
                } else {
                    Toast.makeText(DwidioSeriesAdapter.getAdapterContext(adapter), R.string.player_busy, Toast.LENGTH_LONG).show();
                }
            }
        }
        else {
            Timber.e("tag is null!");
        }
    }
}
