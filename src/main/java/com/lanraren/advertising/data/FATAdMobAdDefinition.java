package com.lanraren.advertising.data;

/** An AdMob ad: the ad unit to request. */
public class FATAdMobAdDefinition extends FATAdDefinition {
    public String adUnitID;
}
