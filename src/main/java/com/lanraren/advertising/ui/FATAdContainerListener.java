package com.lanraren.advertising.ui;

import com.lanraren.advertising.data.FATAdDefinition;

/** Told when the ad of a FATAdContainer is tapped. */
public interface FATAdContainerListener {
    void onAdTapped(FATAdContainer container, FATAdDefinition definition);
}
