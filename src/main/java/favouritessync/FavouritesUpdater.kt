package favouritessync

import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Replaces the whole synced favourites list with [favourites]. */
class ReplaceAllAction(val favourites: List<*>)

/** Holds the synced favourites list; each action gives the next list, which is published and returned. */
class FavouritesSyncStore {
    val favourites: BehaviorSubject<List<*>> = BehaviorSubject.createDefault(emptyList<Any?>())

    fun update(action: ReplaceAllAction): List<*> {
        favourites.onNext(action.favourites)
        return action.favourites
    }
}

/** Puts the favourites a sync brings into [store] (MultiFunction kind 6). */
class FavouritesUpdater(val store: FavouritesSyncStore)
