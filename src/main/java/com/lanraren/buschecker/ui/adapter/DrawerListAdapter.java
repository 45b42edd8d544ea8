/*
 * Binds each row's check mark from the current settings on every getView and flips it on a tap.
 * The satellite row reads the map type from FeatureFlags and writes through TransitSettings; mode
 * rows read and write TransitSettings per mode. toggle tells the listeners only after the setting
 * is written.
 */
package com.lanraren.buschecker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.VehicleTypes;
import com.lanraren.buschecker.map.TransitSettings;
import com.lanraren.buschecker.storage.FeatureFlags;
import com.lanraren.buscheckeruklite.R;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen's drawer: one checked row per transport mode, whose stops the map shows while it is checked,
 * and a last row (VehicleTypes.Unset) for the satellite view. A tap on a row flips it; the listeners hear of
 * a changed mode (onMapSettingsChanged) or map type (onMapViewRefresh).
 */
public class DrawerListAdapter extends ArrayAdapter<VehicleTypes> {
    private final FeatureFlags featureFlags;
    /**
     * Holds no duplicates, since addListener skips a listener already present.
     */
    private final List<DrawerListAdapterListener> listeners = new ArrayList<DrawerListAdapterListener>();

    public DrawerListAdapter(Context context, int resource, List<VehicleTypes> modes, FeatureFlags featureFlags) {
        // The base class first fills text1 with each mode's toString; getView then overwrites it.
        super(context, resource, android.R.id.text1, modes);
        this.featureFlags = featureFlags;
    }

    /**
     * Looked up on each call through the application's data provider rather than kept in a field.
     */
    private TransitSettings getSettings() {
        return MyApplication.instance.getDataProvider().getTransitSettings();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row = super.getView(position, convertView, parent);
        final CheckedTextView text = (CheckedTextView) row.findViewById(android.R.id.text1);
        final VehicleTypes mode = getItem(position);
        if (VehicleTypes.Unset == mode) {
            text.setText(getContext().getString(R.string.drawer_satellite_view));
            // Checked for any map type other than normal, such as satellite.
            text.setChecked(featureFlags.getMapType() != GoogleMap.MAP_TYPE_NORMAL);
        } else {
            text.setText(mode.getLabel(getContext()));
            text.setChecked(getSettings().isModeShown(mode));
        }
        // A new listener is set on each bind, because a recycled row would otherwise keep the mode
        // of its earlier position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the one shown; settings are written and
                // listeners told before the check mark flips.
                toggle(mode, !text.isChecked());
                text.setChecked(!text.isChecked());
            }
        });
        return row;
    }

    private void toggle(VehicleTypes mode, boolean on) {
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        final List<DrawerListAdapterListener> toTell = new ArrayList<DrawerListAdapterListener>(listeners);
        if (VehicleTypes.Unset == mode) {
            getSettings().setSatelliteView(on);
            for (DrawerListAdapterListener listener : toTell) {
                listener.onMapViewRefresh();
            }
        } else {
            getSettings().setModeShown(mode, on);
            for (DrawerListAdapterListener listener : toTell) {
                listener.onMapSettingsChanged();
            }
        }
    }

    public void addListener(DrawerListAdapterListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DrawerListAdapterListener listener) {
        listeners.remove(listener);
    }
}
