package checkout

import io.reactivex.rxjava3.functions.Consumer

/** Hands a failure to [viewModel]; kind 1 is the checkout's purchase failure. */
class ErrorConsumer(val viewModel: CheckoutViewModel, val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            1 -> viewModel.onError(error)
            else -> throw IllegalArgumentException("ErrorConsumer kind $kind")
        }
    }
}
