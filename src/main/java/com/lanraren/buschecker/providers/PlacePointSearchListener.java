package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;

import java.util.List;

/** Told the places a PlacePointSearchProvider found for a search term, or why the search failed. */
public interface PlacePointSearchListener {
    void onSearchResults(PlacePointSearchProvider provider, String searchTerm, List<PlacePoint> results);

    void onSearchError(PlacePointSearchProvider provider, String message);
}
