package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.R;

class ItemHighlightResetRunnable implements Runnable {

    final SettingsItemClickListener listener;
    final View view;

    ItemHighlightResetRunnable(SettingsItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // Restores the row's normal light gray background after the delayed highlight.
        view.setBackgroundColor(listener.activity.getResources().getColor(R.color.light_gray));
    }
}
