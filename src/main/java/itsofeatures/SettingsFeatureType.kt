package itsofeatures

/**
 * The ITSO smart card feature the itso module creates at start (ItsoSingleLambda): [type] is 0
 * when the app registers no [itsoflags.ItsoFeatureFlag].
 */
class SettingsFeatureType(val type: Int)
