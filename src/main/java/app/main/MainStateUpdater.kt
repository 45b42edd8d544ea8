/*
 * Applies a value from a stream to the view model's live data, to analytics or to shared
 * preferences, with the target chosen by kind. The argument's runtime type must match the kind, or
 * the cast throws.
 */
package app.main

import tracking.AnalyticsContext
import java.time.format.DateTimeFormatter
import java.util.Optional
import travel.ticketless.app.activities.main.MainContract.NavigationItem
import app.util2.ClockAndCurveUtils
import util.applicationOf
import app.util2.TicketlessPrefs

class MainStateUpdater(
    private val viewModel: MainViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            // postValue may be called off the main thread; an empty Optional sets the pending item
            // to null.
            0 -> viewModel.pendingItem.postValue((any as Optional<NavigationItem>).orElse(null))
            1 -> {
                val enabled = any as Boolean
                val value = when (enabled) {
                    true -> "true"
                    false -> "false"
                }
                (viewModel.analytics as AnalyticsContext).setUserProperty("hybrid_distance_units", value)
            }
            2 -> {
                val enabled = any as Boolean
                val editor = TicketlessPrefs.getPreferences(viewModel.applicationOf()).edit()
                editor.putBoolean("ACCESSIBILITY_MODE_ENABLED", enabled)
                editor.apply()
            }
            3 -> {
                val item = any as Optional<NavCount>
                // Nothing happens until the badge map has a value. A copy is edited and posted, so
                // the map held by the live data is replaced rather than changed in place.
                val current = viewModel.pendingItems.value ?: return
                val badges = current.toMutableMap()
                val badge = item.orElse(null)
                if (badge != null) {
                    badges[NavigationItem.Tickets] = badge
                } else {
                    badges.remove(NavigationItem.Tickets)
                }
                viewModel.pendingItems.postValue(badges)
            }
            else -> {
                // Only the type is checked; the pair's contents are not used.
                any as Pair<*, *>
                val preferences = TicketlessPrefs.getPreferences(viewModel.applicationOf())
                val time = ClockAndCurveUtils.now(viewModel.clock)
                val editor = preferences.edit()
                // apply writes asynchronously. The time comes from the view model's clock, so a
                // fixed clock gives a reproducible value.
                editor.putString("LAST_BACKGROUND_TIME", time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                editor.apply()
            }
        }
    }
}
