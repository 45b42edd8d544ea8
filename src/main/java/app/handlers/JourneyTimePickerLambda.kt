/*
 * Carries out the actions of the journey date and time picker dialog, one action per caseId, each
 * run against the wrapped fragment's state and services. Confirming sends the selected journey
 * time to the view model's refresh subject before leaving the screen. The day-step and reset cases
 * change currentPickerDate and redraw the picker. The remaining case opens a date picker limited
 * to the coming month. Every case except the date picker one logs an analytics event.
 */
package app.handlers

import app.lanveno.JourneyTimeViewModel
import app.util2.todayDate
import app.util2.zonedDateTimeNow
import bundles.BundleFactory
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.toLocalDateTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import java.time.ZoneId

/**
 * Each instance is bound to one fragment and one fixed action, so each button needs its own
 * instance. The Unit argument carries no data.
 */
class JourneyTimePickerLambda(
    val fragment: JourneyTimePickerDialogFragment,
    val caseId: Int
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        when (caseId) {
            0 -> {
                with(fragment) {
                    (viewModel as JourneyTimeViewModel).apply {
                        // When no journey time is selected, nothing is emitted, but the screen is
                        // still popped and the set event is still logged.
                        selectedJourneyTime()?.let(refreshSubject::onNext)
                    }
                    mainNavigator.popBackOrHome()
                    analytics.logEvent("jp_date_time_set")
                }
            }
            1 -> {
                with(fragment) {
                    mainNavigator.popBackOrHome()
                    analytics.logEvent("jp_date_time_cancel")
                }
            }
            2 -> {
                with(fragment) {
                    // The date changes before selectedJourneyTime() is called for the redraw. Case
                    // 3 mirrors this with minus one day. The extra lambda, given a BundleWrapper,
                    // puts time_picker under the key where.
                    currentPickerDate =
                        currentPickerDate.plusDays(1)
                    showJourneyTime(selectedJourneyTime())
                    analytics.log(
                        ParameterizedLambda("time_picker", 0),
                        "jp_date_changed"
                    )
                }
            }
            3 -> {
                with(fragment) {
                    currentPickerDate =
                        currentPickerDate.plusDays(-1)
                    showJourneyTime(selectedJourneyTime())
                    analytics.log(
                        ParameterizedLambda("time_picker", 0),
                        "jp_date_changed"
                    )
                }
            }
            4 -> {
                with(fragment) {
                    // Reset takes today from the clock and shows LeaveNow instead of reading the
                    // current selection.
                    currentPickerDate = clock.todayDate()
                    showJourneyTime(JourneyResultsContract.JourneyTime.LeaveNow)
                    analytics.logEvent("jp_date_time_reset")
                }
            }
            else -> {
                with(fragment) {
                    // The clock is read twice, so the two bounds can differ by the time between
                    // the calls. plusMonths clamps to the end of the month, so 31 January gives a
                    // maximum on 28 or 29 February.
                    val minDate = clock.zonedDateTimeNow()
                    val maxDate = clock.zonedDateTimeNow().plusMonths(1)
                    // The picker starts at midnight of currentPickerDate in the device's default
                    // zone, the same zone used for the selected-time month below.
                    val mode =
                        SingleDateMode(currentPickerDate.atStartOfDay().atZone(ZoneId.systemDefault()))
                    // The validator receives the same two bounds that define the first and last
                    // months.
                    val constraints = DatePickerConstraints(
                        DatePickerMonth(minDate),
                        DatePickerMonth(maxDate),
                        DatePickerMonth(selectedJourneyTime().toLocalDateTime(clock).atZone(ZoneId.systemDefault())),
                        DatePickerValidator(minDate, maxDate)
                    )
                    mainNavigator.mainNavController
                        ?.takeIf {
                            // Navigation happens only while the time picker graph is the current
                            // destination, and the action id is resolved from there. With a null
                            // controller or another screen on top, the tap does nothing.
                            it.currentDestination?.id == R.id.journey_time_picker_navigation_graph
                        }
                        ?.navigate(
                            R.id.action_journey_time_picker_to_date_picker,
                            BundleFactory.create(
                                arrayOf(
                                    "PICKER_THEME_KEY" to R.style.AppTheme_AppDialogTheme_FullscreenCanary,
                                    "PICKER_MODE_KEY" to mode,
                                    "PICKER_CONSTRAINTS_KEY" to constraints
                                )
                            )
                        )
                }
            }
        }
    }

}
