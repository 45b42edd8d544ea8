/*
 * Reacts to each value passed to accept, and the index given at construction picks which screen
 * update runs. Indices 0 to 4 navigate. Branches 0, 1 and 3 fire fixed actions. Branch 2 opens a
 * date picker whose bounds come from reservation settings. Branch 4 hands a trips request to
 * DataCollectionMapper index 0. Index 5 and higher refresh the form: date mode tab and dates,
 * route label, stop labels, passenger summary and the continue button. Every navigating path first
 * checks that the controller's current destination is one fixed id, so values arriving after the
 * screen has moved on cause no navigation.
 */
package yl

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import bundles.BundleFactory
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import io.reactivex.rxjava3.functions.Consumer
import app.main.handlers.DataCollectionBinding
import app.reserve2.ReserveViewModel
import app.settings.reservationSettings
import travel.ticketless.app.activities.reserve.dataCollection.DataCollectionFragment
import app.util2.StopNameFormatter
import support.Clocks as TimeUtils
import app.util2.toStyledSpannable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Optional

class DataCollectionObserver(
    private val fragment: DataCollectionFragment,
    private val index: Int
) : Consumer<Any> {
    /**
     * The cast in each branch fixes what value type that index accepts, and a value of another
     * type throws ClassCastException.
     */
    override fun accept(t: Any) {
        when (index) {
            0 -> {
                val navController = Navigation.findNavController((fragment.coordinator as DataCollectionBinding).activity, 2131362750)
                // Only navigate while the expected destination is the current one
                if (navController.currentDestination?.id == 2131362212) {
                    navController.navigate(2131363052, null)
                }
            }
            1 -> {
                val navController = Navigation.findNavController((fragment.coordinator as DataCollectionBinding).activity, 2131362750)
                if (navController.currentDestination?.id == 2131362212) {
                    navController.navigate(2131363048, null)
                }
            }
            2 -> {
                val mode = t as DatePickerMode<*>
                // The selectable window runs from now plus minDaysAhead days to now plus
                // maxDaysAhead days, both measured on the view model's clock.
                val minDate = TimeUtils.now((fragment.viewModel as ReserveViewModel).clock)
                    .plusDays(fragment.configManager.reservationSettings().minDaysAhead().toLong())
                val maxDate = TimeUtils.now((fragment.viewModel as ReserveViewModel).clock)
                    .plusDays(fragment.configManager.reservationSettings().maxDaysAhead().toLong())
                // Counts whole months only. With minDaysAhead 1, maxDaysAhead 30 and today 10
                // March, min is 11 March and max is 9 April, giving 0. The last month then moves
                // one month past 9 April, into May.
                val monthsBetween = ChronoUnit.MONTHS.between(minDate, maxDate)
                // Built from the min month, the possibly extended max month, the min month again,
                // and a validator bounded by minDate and maxDate.
                val constraints = DatePickerConstraints(
                    DatePickerMonth(minDate),
                    // Extend the last month when the range is shorter than a month
                    DatePickerMonth(maxDate.plusMonths(if (monthsBetween in 0L until 1L) 1L else 0L)),
                    DatePickerMonth(minDate),
                    DatePickerValidator(minDate, maxDate)
                )
                val navController = Navigation.findNavController((fragment.coordinator as DataCollectionBinding).activity, 2131362750)
                if (navController.currentDestination?.id == 2131362212) {
                    // The action depends on the mode's type. Any other mode throws, but only once
                    // the destination check has passed.
                    val actionId = when (mode) {
                        is SingleDateMode -> 2131363053
                        is RangeDateMode -> 2131363051
                        else -> throw IllegalArgumentException("${mode.javaClass} is not supported")
                    }
                    // The bundle carries a fixed theme id, the mode itself and the constraints
                    // built above.
                    navController.navigate(
                        actionId,
                        BundleFactory.of(
                            "PICKER_THEME_KEY" to 2132083570,
                            "PICKER_MODE_KEY" to mode,
                            "PICKER_CONSTRAINTS_KEY" to constraints
                        )
                    )
                }
            }
            3 -> {
                val navController = Navigation.findNavController((fragment.coordinator as DataCollectionBinding).activity, 2131362750)
                if (navController.currentDestination?.id == 2131362212) {
                    navController.navigate(2131363050, null)
                }
            }
            4 -> {
                // An empty Optional does nothing. A present value must be a TripsRequest, because
                // the mapper casts it.
                val openTrips = DataCollectionMapper(fragment, 0)
                (t as Optional<*>).ifPresent { openTrips.invoke(it) }
            }
            5 -> {
                val mode = t as DatePickerMode<*>
                // Single mode selects tab 0 and range mode selects tab 1, each tagged true before
                // selection. Any other mode leaves the fields unchanged.
                if (mode is SingleDateMode) {
                    val tabLayout = fragment.binding.tabLayout
                    val tab = fragment.binding.tabLayout.getTabAt(0)
                    tab?.setTag(true)
                    tabLayout.selectTab(tab, true)
                    fragment.binding.startDateField.setBoldText(
                        mode.selectedDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    )
                    // Single mode has no end date, so the end field is cleared.
                    fragment.binding.endDateField.setBoldText(null)
                    // The hint shows only while no date is chosen.
                    fragment.binding.datesHint.visibility =
                        if (mode.selectedDate == null) View.VISIBLE else View.GONE
                } else if (mode is RangeDateMode) {
                    val tabLayout = fragment.binding.tabLayout
                    val tab = fragment.binding.tabLayout.getTabAt(1)
                    tab?.setTag(true)
                    tabLayout.selectTab(tab, true)
                    fragment.binding.startDateField.setBoldText(
                        mode.toPair()?.first?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    )
                    fragment.binding.endDateField.setBoldText(
                        mode.toPair()?.second?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    )
                    fragment.binding.datesHint.visibility =
                        if (mode.toPair() == null) View.VISIBLE else View.GONE
                }
            }
            6 -> {
                val route = t as Optional<*>
                // Stops can be picked only once a route is present. The label joins agency and
                // route name with one space, and an empty route clears it.
                fragment.binding.stopPicker.isEnabled = route.isPresent
                fragment.binding.routeField.setBoldText(
                    if (route.isPresent) {
                        "${(route.get() as ReservableRouteModel).agencyName} ${(route.get() as ReservableRouteModel).routeName}"
                    } else {
                        null
                    }
                )
            }
            7 -> {
                // A present value must be a Pair of two ReservableStopModel, with the start stop
                // first and the end stop second.
                val stops = t as Optional<*>
                val stopPicker = fragment.binding.stopPicker
                if (stops.isPresent) {
                    val pair = stops.get() as Pair<*, *>
                    val startText =
                        StopNameFormatter.format(pair.first as ReservableStopModel, fragment.requireContext())
                    val startDetail = (pair.first as ReservableStopModel).subtitle
                    val endStop = pair.second as ReservableStopModel
                    val endText = StopNameFormatter.format(endStop, fragment.requireContext())
                    val endDetail = endStop.subtitle
                    val pickerBinding = stopPicker.binding
                    val startButton = pickerBinding.startButton as TextView
                    // A textStyle of 0 means the whole name gets a plain bold span. Otherwise the
                    // name is styled using the button's own text size and color.
                    startButton.text = if (stopPicker.textStyle != 0) {
                        startText.toStyledSpannable(
                            startButton.context,
                            startButton.textSize,
                            startButton.currentTextColor,
                            stopPicker.textStyle
                        )
                    } else {
                        SpannableString(startText).apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, startText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    val startSubtitle = pickerBinding.startSubtitle as TextView
                    // The subtitle is shown only when it has non-blank text, so empty or
                    // whitespace-only subtitles take no space.
                    startSubtitle.visibility =
                        if (startDetail != null && !startDetail.isBlank()) View.VISIBLE else View.GONE
                    startSubtitle.text = startDetail
                    val endButton = pickerBinding.endButton as TextView
                    endButton.text = if (stopPicker.textStyle != 0) {
                        endText.toStyledSpannable(
                            endButton.context,
                            endButton.textSize,
                            endButton.currentTextColor,
                            stopPicker.textStyle
                        )
                    } else {
                        SpannableString(endText).apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, endText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    val endSubtitle = pickerBinding.endSubtitle
                    endSubtitle.visibility =
                        if (endDetail == null || endDetail.isBlank()) View.GONE else View.VISIBLE
                    endSubtitle.text = endDetail
                } else {
                    // With no stops, both buttons fall back to the picker's origin and destination
                    // hints, and both subtitles are cleared and hidden.
                    val pickerBinding = stopPicker.binding
                    (pickerBinding.startButton as TextView).text = stopPicker.originHint
                    val startSubtitle = pickerBinding.startSubtitle as TextView
                    startSubtitle.text = null
                    startSubtitle.visibility = View.GONE
                    (pickerBinding.endButton as TextView).text = stopPicker.destinationHint
                    val endSubtitle = pickerBinding.endSubtitle
                    endSubtitle.text = null
                    endSubtitle.visibility = View.GONE
                }
            }
            8 -> {
                val passengers = t as List<*>
                // Mapper index 1 turns each passenger entry into a plural string such as the adult
                // or child count.
                val describePassenger = DataCollectionMapper(fragment, 1)
                val text = StringBuilder().append(
                    passengers.filter { (it as ReservationPassengerModel).count > 0 }
                        .joinToString(" ") { describePassenger.invoke(it) as CharSequence }
                )
                fragment.binding.passengersField.setBoldText(text)
            }
            else -> {
                // Index 9 and any other unmatched index land here. The value must be an Optional,
                // and the button is enabled only when it is present.
                fragment.binding.continueButton.isEnabled = (t as Optional<*>).isPresent
            }
        }
    }
}
