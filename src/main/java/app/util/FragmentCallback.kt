package app.util

import androidx.activity.OnBackPressedCallback
import app.outcome.Outcome
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.destination.SelectDestinationFragment

/**
 * The destination stop picker's callbacks, picked by [kind]: 0 its back press (the picker leaves
 * with its custom animation, then back goes on as without it), 1 the destination stops' states,
 * shown with the origin as the boarding stop.
 */
class FragmentCallback(val fragment: SelectDestinationFragment, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val callback = value as OnBackPressedCallback
                fragment.pendingExitAnimation = true
                callback.isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> fragment.showState(value as Outcome<List<ReservableStopModel>>, fragment.navArgs.origin)
        }
    }
}
