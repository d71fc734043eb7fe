/*
 * Click handler that pairs one sponsor image with the activity showing it. Both are fixed when it
 * is built, and each click opens that image's link with the activity as host.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

public class SponsorClickListener implements OnClickListener {
    final Main activity;
    final WhiteLabelImage image;

    public SponsorClickListener(Main activity, WhiteLabelImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Opens the sponsor image's link URL in a web view popup.
        UIUtils.openWebViewPopup(activity, image.getLinkUrl());
    }
}
