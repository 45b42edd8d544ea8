package app.stopcalls

import androidx.lifecycle.Lifecycle

/**
 * Rx callbacks of the stop calls view model, picked by [kind]. Kind 6 follows the activity's
 * lifecycle state (StopCallsActivity's refresh subscription): while the screen is at least started
 * the map store follows the vehicles of the client's product codes, as the travel map does; below
 * started it stops following them.
 */
class StopCallsSubscriber(private val viewModel: StopCallsViewModel2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            6 -> {
                val state = value as Lifecycle.State
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    viewModel.mapStore.updateProducts(viewModel.settings.client.productCodes().split(',', ' '))
                } else {
                    viewModel.mapStore.clearProducts()
                }
            }
            else -> throw IllegalArgumentException("StopCallsSubscriber kind $kind")
        }
    }
}
