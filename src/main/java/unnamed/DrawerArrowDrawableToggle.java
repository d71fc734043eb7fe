package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;

public class DrawerArrowDrawableToggle
        extends DrawerArrowDrawable implements DrawerToggle {

    private final Activity activity;

    public DrawerArrowDrawableToggle(Activity toolbarActivity, Context themedContext) {
        super(themedContext);
        activity = toolbarActivity;
    }

    @Override
    public void setPosition(final float position) {
        if (position == 1.0f) {
            setFlipped(true);
        } else if (position == 0.0f) {
            setFlipped(false);
        }
        super.setProgress(position);
    }

    /**
     * Checks whether the activity's layout direction is right to left.
     *
     * @return true if layout direction is right to left
     */
    @Override
    boolean isLayoutRtl() {
        return ViewCompat.getLayoutDirection(activity.getWindow().getDecorView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
