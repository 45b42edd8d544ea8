package com.lanraren.buschecker.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** The map screen's route panel, in 2D or 3D route display as the screen sets it. */
public class RouteSliderFragment extends Fragment {
    private static final String ARG_3D = "is3d";

    private boolean enabled3d;

    public static RouteSliderFragment newInstance(boolean is3d) {
        final RouteSliderFragment fragment = new RouteSliderFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_3D, is3d);
        fragment.setArguments(args);
        fragment.enabled3d = is3d;
        return fragment;
    }

    public void set3dEnabled(boolean enabled) {
        enabled3d = enabled;
    }
}
