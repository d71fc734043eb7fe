package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment;

import timber.log.Timber;

/**
 * Captures the player fragment's view size after the first layout pass, storing width and height
 * on the fragment for video sizing. It unregisters itself at the end, so later layouts do not
 * overwrite the size.
 */
public class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PlayerFragment fragment;
    public PlayerLayoutListener(PlayerFragment fragment)
    {
    	this.fragment = fragment;
    }
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout()
    {
        // The view's size is only known after layout, which is why it is read here rather than at
        // creation.
        PlayerFragment.setVideoWidth(fragment, fragment.getView().getWidth());
        PlayerFragment.setVideoHeight(fragment, fragment.getView().getHeight());
        Timber.i("onglobal layout player fragment height %d width %d", PlayerFragment.getVideoHeight(fragment), PlayerFragment.getVideoWidth(fragment));

        // don't loop multiple times
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            PlayerFragment.getRootView(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            PlayerFragment.getRootView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
