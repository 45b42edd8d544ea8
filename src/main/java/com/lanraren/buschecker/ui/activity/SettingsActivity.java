package com.lanraren.buschecker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lanraren.buscheckeruklite.R;

/**
 * The app's settings: the preferences the map screen reads (layout, start-up screen, location on start-up,
 * warnings, panoramas, compass, 3D routes). When the layout ("main_screen_display_mode") changes, the result
 * tells the map screen with "display_mode", so it lays itself out again.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private boolean displayModeChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lanraren_settings);
        if (savedInstanceState != null && savedInstanceState.getBoolean("display_mode", false)) {
            onDisplayModeChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("display_mode", displayModeChanged);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("main_screen_display_mode".equals(key)) {
            onDisplayModeChanged();
        }
    }

    private void onDisplayModeChanged() {
        displayModeChanged = true;
        final Intent data = new Intent();
        data.putExtra("display_mode", true);
        setResult(Activity.RESULT_OK, data);
    }
}
