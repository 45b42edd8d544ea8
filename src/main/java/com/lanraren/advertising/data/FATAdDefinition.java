package com.lanraren.advertising.data;

/** One ad the server offers: AdMob (FATAdMobAdDefinition) or an internal house ad (FATInternalAdDefinition). */
public class FATAdDefinition {
}
