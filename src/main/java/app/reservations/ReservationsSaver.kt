/*
 * Writes a reservation list to the user store under the key RESERVATIONS, serialised with the JSON
 * ReservationListMapper from reservations.json rather than the app one. It only writes while the
 * account client reports a signed-in user. Both branches are identical, so kind changes nothing.
 */
package app.reservations

import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel

import io.reactivex.rxjava3.functions.Consumer

import reservations.json.ReservationListMapper

class ReservationsSaver(
    val owner: ReservationsRepository,
    val kind: Int) : Consumer<Any> {

    override fun accept(reservations: Any)
    {
        when (kind) {
            0 -> {
                // Any other input type fails here with ClassCastException.
                val list = reservations as ReservationListModel
                val isLoggedIn = owner.accountClient.isLoggedIn()
                if (isLoggedIn) {
                    owner.storeRegistry.getStore(StoreType.USER).put("RESERVATIONS", list, ReservationListMapper)
                } else {
                    // Inside an Rx operator this exception ends the stream with an error instead
                    // of writing.
                    throw IllegalStateException("user is signed out")
                }
            }
            else -> {
                val list = reservations as ReservationListModel
                val isLoggedIn = owner.accountClient.isLoggedIn()
                if (isLoggedIn) {
                    owner.storeRegistry.getStore(StoreType.USER).put("RESERVATIONS", list, ReservationListMapper)
                } else {
                    throw IllegalStateException("user is signed out")
                }
            }
        }
    }
}
