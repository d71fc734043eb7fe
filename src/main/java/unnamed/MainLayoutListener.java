package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.teltalia.whitelabel.lib.ui.activity.Main;

import timber.log.Timber;

public class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Main activity;

    public MainLayoutListener(Main main) {
        this.activity = main;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        Main.setPlayerHeight(activity, Main.getPlayerContainer(activity).getMeasuredHeight());
        Main.setPlayerWidth(activity, Main.getPlayerContainer(activity).getMeasuredWidth());
        Timber.i("onglobal layout changed ad imageview");
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); older devices need
        // the deprecated removeGlobalOnLayoutListener, which is what the two suppress annotations
        // cover.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            Main.getPlayerContainer(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        else
            Main.getPlayerContainer(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
