package com.lanraren.advertising.house;

/** Told when a house ad was tapped. */
public interface FATHouseAdViewListener {
    void OnHouseAdWasTapped();
}
