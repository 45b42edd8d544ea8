package com.lanraren.buschecker.config;

import java.util.ArrayList;

/**
 * The app's remote ("real-time") configuration: the FAT API endpoint and key, the transport modes with live
 * times, analytics and feature switches. A purchase is required unless the configuration says otherwise.
 */
public class RealTimeConfig {
    private String fatEndpoint;
    private String apiKey;
    private ArrayList<Integer> rtiEnabledModes;
    private String analyticsId;
    private boolean panoramasEnabled;
    private boolean purchaseRequired = true;

    public String getFatEndpoint() {
        return fatEndpoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ArrayList<Integer> getRtiEnabledModes() {
        return rtiEnabledModes;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public boolean isPanoramasEnabled() {
        return panoramasEnabled;
    }

    public boolean isPurchaseRequired() {
        return purchaseRequired;
    }

    /** The area with live times, as GeoJSON polygons; null while the configuration has none. */
    private com.cocoahero.android.geojson.FeatureCollection coverage;

    public com.cocoahero.android.geojson.FeatureCollection getCoverage() {
        return coverage;
    }
}
