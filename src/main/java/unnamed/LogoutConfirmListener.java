package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.MvpdLogoutRequested;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SettingsItem item;
    final Mvpd mvpd;
    final SettingsItemClickListener listener;

    LogoutConfirmListener(SettingsItemClickListener listener, SettingsItem item, Mvpd mvpd) {
        this.listener = listener;
        this.item = item;
        this.mvpd = mvpd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main.getMenuAdapter(listener.activity).remove(item);
        // Redraws the drawer list so the removed logout entry disappears.
        Main.getMenuAdapter(listener.activity).notifyDataSetChanged();
        MvpdLogoutRequested logout = new MvpdLogoutRequested(mvpd);
        BusProvider.getInstance().post(logout);
    }

}
