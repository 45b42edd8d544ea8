package app.ui.dispatch

/** The content type the trip history list's sticky day headings share. */
class FavouritesRepository private constructor() {
    companion object {
        @JvmField
        val instance = FavouritesRepository()
    }
}
