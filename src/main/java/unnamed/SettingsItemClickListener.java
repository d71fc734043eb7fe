package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.dialogs.ConfirmActionAlertDialog;
import com.teltalia.whitelabel.lib.common.dialogs.InfoWebViewAlertDialog;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LogoutEvent;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.nielsen.OptOutAlertDialog;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.fragment.DebugLocationFragment;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final Main activity;

    public SettingsItemClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //noinspection ConstantConditions
        SettingsItem item = (SettingsItem) Main.getDrawerList(activity).getItemAtPosition(position);

        view.setBackgroundColor(activity.getResources().getColor(R.color.dark_gray));

        // The checks below are separate ifs, not else-ifs, so one item can trigger several
        // actions; for example, a title containing "logout" with a url starting with "http" gets
        // both dialogs.
        if (null != item) {
            if (item.getUrl().equals("changeEnvironmentQa")) {
                // Each environment switch first posts a logout event and clears the stored user
                // name, and only then changes the environment.
                BusProvider.getInstance().post(new LogoutEvent());
                ConstantSettings.setUserName(null);
                Environment.setEnvironmentQa();
            }
            if (item.getUrl().equals("changeEnvironmentProd")) {
                BusProvider.getInstance().post(new LogoutEvent());
                ConstantSettings.setUserName(null);
                Environment.setEnvironmentProduction();
            }
            if (item.getUrl().equals("debugLocation")) {
                // An existing fragment tagged DLF is reused, and a new one is created only when
                // none is found.
                DebugLocationFragment dlf = (DebugLocationFragment) activity.getSupportFragmentManager().findFragmentByTag("DLF");
                if (dlf == null) dlf = new DebugLocationFragment();
                dlf.show(activity.getSupportFragmentManager(), "DLF");
            }
            if (item.getTitle().contains("logout")) {
                // The item's extra data supplies the Mvpd whose name titles the dialog; the logout
                // itself happens only through LogoutConfirmListener once the user confirms.
                final Mvpd mvpd = (Mvpd) item.getExtraData();
                final ConfirmActionAlertDialog dialog = ConfirmActionAlertDialog.createInstance(
                    Main.getSelf(activity),
                    mvpd.getName() + " Logout",
                    "Are you sure you want to logout?",
                    new LogoutConfirmListener(this, item, mvpd),
                    null);
                dialog.show();
            }
            if (item.getTitle().contains("Nielsen")) {
                OptOutAlertDialog.createInstance(Main.getSelf(activity), WhiteLabelApplication.nielsenSdk.getUnderlyingSdk()).show();
            }
            if (item.getUrl().startsWith("http") || item.getUrl().startsWith("file")) {
                InfoWebViewAlertDialog dialog = InfoWebViewAlertDialog.createInstance(Main.getSelf(activity), item.getTitle(), item.getUrl());
                dialog.show();
            }

        }

        // Runs for every tap, even when the item is null or matched nothing; the row turns back to
        // light gray 500 ms later.
        Main.getDrawerLayout(activity).closeDrawer(Main.getDrawerList(activity));
        (new Handler()).postDelayed(new ItemHighlightResetRunnable(this, view), 500);
    }
}
