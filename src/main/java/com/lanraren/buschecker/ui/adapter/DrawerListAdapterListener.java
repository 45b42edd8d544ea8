package com.lanraren.buschecker.ui.adapter;

/** Told when the drawer's map settings change. */
public interface DrawerListAdapterListener {
    void onMapSettingsChanged();

    void onMapViewRefresh();
}
