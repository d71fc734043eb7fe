package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.teltalia.whitelabel.lib.ui.activity.Main;

public class MainDrawerToggle extends ActionBarDrawerToggle {

    final Main activity;

    public MainDrawerToggle(
            Main main,
            Activity hostActivity,
            DrawerLayout drawerLayout,
            int drawerIcon,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes
    ) {
        super(hostActivity, drawerLayout, drawerIcon, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = main;
    }

    @Override
    public void onDrawerClosed(View view) {
        // The superclass call comes first so the toggle's own indicator state updates before the
        // title and menu change.
        super.onDrawerClosed(view);
        activity.getActionBar().setTitle(Main.getDrawerTitle(activity));
        // invalidateOptionsMenu makes the activity prepare its options menu again, so menu items
        // can reflect the drawer's new state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.getActionBar().setTitle(Main.getTitleText(activity));
        activity.invalidateOptionsMenu();
    }
}
