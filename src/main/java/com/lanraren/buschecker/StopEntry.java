package com.lanraren.buschecker;

import com.lanraren.buschecker.datamodel.v2.TransitStop;

/** The favourite stop a widget shows, and whether it is the first and/or last of the favourites. */
class StopEntry {
    final TransitStop stop;
    final boolean first;
    final boolean last;

    StopEntry(TransitStop stop, boolean first, boolean last) {
        this.stop = stop;
        this.first = first;
        this.last = last;
    }
}
