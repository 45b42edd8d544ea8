package app.favourites

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error steps of FavouritesManager's syncs, chosen by kind: 0 logs that wiping the stored favourites after sign-out
 * (FavouritesSyncFunction kind 0) failed.
 */
internal class FavouritesConsumer(private val owner: FavouritesManager, private val kind: Int) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        when (kind) {
            0 -> Logger2.error(owner.javaClass, "Failed to clear the stored favourites", t)
            else -> throw IllegalArgumentException("FavouritesConsumer kind $kind")
        }
    }
}
