/*
 * Splits alerts into those whose id is not in the dismissed list and a count of those that are,
 * and turns an optional id list into a plain list, empty when absent, so a dismissed-id stream can
 * feed the split.
 */
package app.functions

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

class DismissedAlertFilter : BiFunction<List<Alert>, List<String>, DisruptionsViewState>, Function<Optional<List<String>>, List<String>> {
    override fun apply(alerts: List<Alert>, globalDismissedIds: List<String>): DisruptionsViewState {
        val alertsVisible = alerts.filter { it.id !in globalDismissedIds }
        val dismissedCount = alerts.count { it.id in globalDismissedIds }
        return DisruptionsViewState(alertsVisible, dismissedCount)
    }

    override fun apply(ids: Optional<List<String>>): List<String> {
        return ids.let { if (it.isPresent) it.get() else emptyList() }
    }

    /**
     * Both fields are separate instances of the same class, and each implements both interfaces.
     */
    companion object {
        @JvmField
        val INSTANCE = DismissedAlertFilter()

        @JvmField
        val OPTIONAL_INSTANCE = DismissedAlertFilter()
    }
}
