package configimpl

/** Which optional parts of the favourites list and map are switched on. */
data class FeatureFlags(
    val isKeyLocationsEnabled: Boolean,
    val isAddFavouriteHintEnabled: Boolean,
    val isVehicleUpdatesEnabled: Boolean,
)

/** The app configuration the favourites list and map settings read their feature flags from. */
class AppConfigImpl(val featureFlags: FeatureFlags)
