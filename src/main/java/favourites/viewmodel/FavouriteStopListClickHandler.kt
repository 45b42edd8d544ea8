/*
 * Routes taps from the saved stops list to the fragment's navigator, using the kind fixed at
 * construction. Kind 0 opens sign-in and logs an analytics event. Any other kind treats the
 * argument as a row action and dispatches on its subtype.
 */
package favourites.viewmodel

import app.favourites.rows.AddKeyLocationAction
import app.favourites.rows.ButtonClickMapper as ClickEvent
import app.favourites.rows.FavouriteItemAction
import app.favourites.rows.LocatableBase

import co.zenbevo.android.lib.analytics.logEvent

import kotlin.Unit

import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment

class FavouriteStopListClickHandler(private val stopListFragment: FavouriteStopListFragment, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be Unit. Any other type throws ClassCastException.
                val q = (p1 as Unit)
                stopListFragment.favouriteStopNavigator.openSignIn()
                logEvent(stopListFragment.session, "saved_stops_sign_in_tapped")
            }
            else -> {
                // An argument that is not a LocatableBase throws ClassCastException here. A
                // LocatableBase of a subtype not listed below matches no branch and does nothing.
                val event = (p1 as LocatableBase)
                when (event) {
                    is FavouriteItemAction -> stopListFragment.favouriteStopNavigator.onFavouriteSelected(event.model.favouriteItem)
                    is ClickEvent -> stopListFragment.favouriteStopNavigator.openManageFavourites()
                    is AddKeyLocationAction -> stopListFragment.favouriteStopNavigator.selectLocation(event.type)
                }
            }
        }
        // Returns Unit for every kind.
        return Unit
    }
}
