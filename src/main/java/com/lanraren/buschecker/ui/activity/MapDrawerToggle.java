/*
 * Drawer toggle for the map screen: after the base class handles each drawer open or close, it
 * invalidates the map screen's options menu so the menu is rebuilt for the new drawer state.
 */
package com.lanraren.buschecker.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/** The map screen's drawer toggle: the screen's menu is rebuilt each time the drawer opens or closes. */
class MapDrawerToggle extends ActionBarDrawerToggle {
    private final TransitMapActivity mapActivity;

    MapDrawerToggle(TransitMapActivity mapActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mapActivity = mapActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Invalidating makes the system prepare the screen's menu again, so items that depend on
        // whether the drawer is open can change.
        mapActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        mapActivity.invalidateOptionsMenu();
    }
}
