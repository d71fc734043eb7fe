/*
 * Click handler that opens the link URL of a given image in a web view popup over the current show
 * fragment's activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

public class OpenLinkClickListener implements OnClickListener {
    final CurrentShowFragment fragment;
    final WhiteLabelImage image;

    public OpenLinkClickListener(CurrentShowFragment fragment, WhiteLabelImage image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached at click time, since its activity hosts the popup.
        UIUtils.openWebViewPopup(fragment.getActivity(), image.getLinkUrl());
    }
}
