package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

public class LaunchImageRunnable implements Runnable {

    final LaunchActivity activity;
    final LinearLayout layout;

    public LaunchImageRunnable(LaunchActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        activity.logoView = new ImageView(activity);
        activity.logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Measured sizes stay zero until the layout has been measured, so this must run after a
        // layout pass, for example when posted to the layout.
        activity.logoBitmap = UIUtils.decodeSampledBitmapFromResource(activity.getResources(), R.drawable.bg, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        activity.logoView.setImageBitmap(activity.logoBitmap);
        layout.addView(activity.logoView);
    }
}
