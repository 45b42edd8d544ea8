package filters

import android.view.View

/**
 * What app.delegate.TypedDelegate's click predicate reads: a holder whose state's control view
 * tells whether it is enabled, so clicks pass only while it is.
 */
interface FilterHolder {
    val state: State

    interface State {
        val control: View
    }
}
