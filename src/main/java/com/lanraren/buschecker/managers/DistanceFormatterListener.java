package com.lanraren.buschecker.managers;

import com.lanraren.buschecker.location.DistanceFormatter;

/** Told when the user's location held by the distance formatter changes. */
public interface DistanceFormatterListener {
    void onPositionUpdated(DistanceFormatter formatter);
}
