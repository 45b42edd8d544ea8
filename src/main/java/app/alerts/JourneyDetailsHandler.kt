/*
 * Handles callbacks from a journey details fragment, with the branch fixed by caseIndex. Case 0
 * sends a tapped payload to the navigator or the view model. Any other case takes a Journey and
 * fills the header from its original model. It then finds the widest departure time text and
 * passes it, with the units flag and the segments, to the details adapter.
 */
package app.alerts

import app.dispatch2.SegmentsAdapter
import app.main.handlers.MainNavigator
import android.widget.TextView
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsFragment
import kotlin.math.nextUp
import kotlin.math.ceil
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.ui.views.LanveNoHeaderView
import java.time.format.DateTimeFormatter

class JourneyDetailsHandler(val fragment: JourneyDetailsFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex) {
            0 -> {
                // data must be a non-null ItemPayload or the cast throws; payload types other than
                // the three below pass through with no effect.
                when (val item = data as ItemPayload) {
                    is Disruptions -> (fragment.navigator as MainNavigator).showDisruptions(item.disruptions as List<AlertsContract.Model.Alert>)
                    is CustomLink -> (fragment.navigator as MainNavigator).openExternalUrl(item.url)
                    is StopLocationItem -> fragment.viewModel.updateResult(item.name, item.location)
                }
            }

            else -> {
                (data as Journey?)?.let {
                    (fragment.binding.incJourneyHeader as LanveNoHeaderView).apply {
                        set(it.originalJourney)
                        // Built from the original model's segments, not the mapped ones measured
                        // below.
                        setSegmentsAdapter(
                            SegmentsAdapter(fragment.requireActivity().applicationContext, fragment.iconManager, it.originalJourney.segments))
                    }
                    // Never added to a layout; it exists only so its paint can measure time
                    // strings.
                    val measureTextView =
                        TextView(fragment.requireContext())
                    // Applied before measuring, since the paint's text size and typeface come from
                    // this style.
                    measureTextView.setTextAppearance(R.style.NewCallingStopsList_TimeText)
                    // Widest formatted departure time among the segments
                    var maxTimesWidth: Int? = null
                    it.segments.iterator().let {
                        if (it.hasNext()) {
                            (it.next() as JourneySegment).departureTime.format(fragment.dateFormatter as DateTimeFormatter).let {
                                // The first segment seeds the maximum, so the !! below never meets
                                // null. Widths are rounded up to Int, e.g. 41.7 becomes 42.
                                maxTimesWidth = ceil(measureTextView.paint.measureText(it).nextUp()).toInt()
                            }
                            while (it.hasNext()) {
                                (it.next() as JourneySegment).departureTime.format(fragment.dateFormatter as DateTimeFormatter).let {
                                    // nextUp pushes an exact width over the integer, so 42.0
                                    // yields 43 rather than 42.
                                    val textWidth = ceil(measureTextView.paint.measureText(it).nextUp()).toInt()
                                    if (maxTimesWidth!! < textWidth) {
                                        maxTimesWidth = textWidth
                                    }
                                }
                            }
                        }
                    }
                    (fragment.journeyDetailsAdapter as InboxAdapter).run {
                        // Stays null when the journey has no segments, as the seeding branch never
                        // runs.
                        boundPosition = maxTimesWidth
                        hasPendingUpdate = it.useHybridDistanceUnits
                        // Both fields are assigned before the task is queued with the adapter, 0
                        // and the segment list.
                        executor.submit(DispatchRunnable(this, 0, it.segments))
                    }
                }
            }
        }
    }

}
