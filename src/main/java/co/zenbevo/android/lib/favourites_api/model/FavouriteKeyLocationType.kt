package co.zenbevo.android.lib.favourites_api.model

/** The key locations a user can save: home and work; Unknown for any other value. */
enum class FavouriteKeyLocationType {
    Home,
    Work,
    Unknown,
}
