package com.lanraren.buschecker.ui.viewgroup;

import java.util.ArrayList;

/** Told what is picked on a stop's ArrivalsView (its sign). */
public interface ArrivalsViewListener {
    /** The routes the user hid from the arrivals changed; the list is a copy (empty when none is hidden). */
    void onFilteredRoutesChanged(ArrayList<String> filteredRoutes);

    /** The user asked for the arrivals to be fetched again (tapped the sign). */
    void onRefreshRequested();
}
