package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.SystemAlert;

import java.util.List;

/** Hears the system alerts a FATSystemAlertsWebFetcher fetched. */
public interface FATSystemAlertsWebFetcherListener {
    void didFetchSystemAlerts(FATSystemAlertsWebFetcher provider, List<SystemAlert> alerts);
}
