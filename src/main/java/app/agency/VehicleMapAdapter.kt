package app.agency

import agency.links.CustomLinkViewHolder
import io.reactivex.rxjava3.functions.Function
import travel.tokens.TravelTokenRepository

/**
 * Rx functions by kind; target holds what the kind reads. Kind 9 turns a click on a custom link
 * row into the row's link (target: the CustomLinkViewHolder); kind 14 turns the signed-in flag
 * into the app's foreground/background states (target: the travel token repository, whose
 * eventTracker follows the app state).
 */
class VehicleMapAdapter(@JvmField val kind: Int, @JvmField val target: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        9 -> (target as CustomLinkViewHolder).link
        14 -> (target as TravelTokenRepository).eventTracker.stateSubject.distinctUntilChanged()
        else -> throw UnsupportedOperationException("apply in kind $kind")
    }
}
