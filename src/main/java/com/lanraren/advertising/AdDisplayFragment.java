package com.lanraren.advertising;

import androidx.fragment.app.Fragment;

/**
 * The banner ad of a screen, for the ad bundle and user details in its arguments (JSON). A plain
 * stand-in: no ad network is served, so it shows no ad.
 */
public class AdDisplayFragment extends Fragment {
    public static final String ARG_AD_BUNDLE = "ad_bundle";
    public static final String ARG_USER_INFO = "user_info";

    /** Loads the next ad (none here). */
    public void refresh() {
    }
}
