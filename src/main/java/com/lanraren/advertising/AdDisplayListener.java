/*
 * Six callbacks: loaded and failed notices, impressions and clicks tagged with a provider string,
 * and a house-ad click carrying its definition.
 */
package com.lanraren.advertising;

import com.lanraren.advertising.data.FATInternalAdDefinition;

/** Told of the ad fragment's events. */
public interface AdDisplayListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdImpression(String adProvider);

    void onAdClick(String adProvider);

    void onAdsFailed();

    void onHouseAdClicked(FATInternalAdDefinition ad);
}
