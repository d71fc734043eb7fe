package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.media.StreamableMedia;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment;

/**
 * Handles a pick from the TV provider list by asking the application's TVE manager to authorize
 * the held media with the chosen provider.
 */
public class PlayerProviderClickListener implements AdapterView.OnItemClickListener
{
	final PlayerFragment playerFragment;
	final StreamableMedia media;
	public PlayerProviderClickListener(PlayerFragment playerFragment, StreamableMedia media)
	{
		this.playerFragment = playerFragment;
		this.media = media;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row's item is cast to Mvpd, so the list adapter must hold Mvpd items.
        Mvpd mvpd = (Mvpd) parent.getItemAtPosition(position);
        // Authorization runs through the static tveManager; its result is not handled in this
        // listener.
        WhiteLabelApplication.tveManager.authorizeResourceWithProvider(media, mvpd);
    }
}
