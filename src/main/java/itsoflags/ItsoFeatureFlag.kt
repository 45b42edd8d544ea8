package itsoflags

/** A flag an app may register to switch the ITSO feature; the itso module looks it up at start. */
interface ItsoFeatureFlag
