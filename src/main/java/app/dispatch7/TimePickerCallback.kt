package app.dispatch7

import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import java.time.Duration
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment

/**
 * @param fragment [TransitTimePickerDialogFragment]
 * @param action Indicates what type of action should be taken when the callback is called.
 */
internal class TimePickerCallback(
    private val fragment: TransitTimePickerDialogFragment,
    private val action: Int,
): (Unit) -> Unit {

    /**
     * The values are not in declaration order. Any action outside 0..4 takes the else branch in
     * invoke.
     */
    companion object {
        /**
         * Selects the currently selected date and time and dismisses the picker.
         */
        const val ACTION_SELECT: Int = 0

        /**
         * Increments the selected date.
         */
        const val ACTION_INCREMENT_DATE: Int = 2

        /**
         * Decrements the selected date.
         */
        const val ACTION_DECREMENT_DATE: Int = 3

        /**
         * Sets the current date and time.
         */
        const val ACTION_CURRENT: Int = 4

        /**
         * Dismisses the dialog.
         */
        const val ACTION_DISMISS: Int = 1
    }

    override fun invoke(it: Unit) {
        when(action) {
            ACTION_CURRENT -> {
                // withZoneSameInstant keeps the clock's instant and converts it into the zone.
                // For example, 10:00 UTC becomes 11:00 in a properties.zone one hour ahead.
                fragment.currentPickerDate = ClockAndCurveUtils.zonedDateTimeNow(fragment.clock)
                    .withZoneSameInstant(fragment.properties.zone)
                    .toLocalDate()

                val currentTime = ClockAndCurveUtils.zonedDateTimeNow(fragment.clock)
                    .withZoneSameInstant(fragment.properties.zone)
                    .toLocalDateTime()

                fragment.setDateTime(currentTime)
            }
            ACTION_DISMISS -> fragment.dismissPicker()
            ACTION_SELECT -> {
                val selectedDateTime = fragment.getDateTime()
                val localDateTimeNow = ClockAndCurveUtils.localDateTimeNow(fragment.clock)
                // Times not more than a minute after now are sent as null. With now at 10:00,
                // exactly 10:01 gives null and 10:01:30 is kept.
                val dateTime = if (selectedDateTime > localDateTimeNow.plus(Duration.ofMinutes(1L))) selectedDateTime else null
                fragment.viewModel.value.select(dateTime)
                fragment.dismissPicker()
            }
            ACTION_INCREMENT_DATE -> {
                // The date changes first, then the picker is set again from getDateTime.
                fragment.currentPickerDate = fragment.currentPickerDate.plusDays(1)
                fragment.setDateTime(fragment.getDateTime())
            }
            ACTION_DECREMENT_DATE -> {
                fragment.currentPickerDate = fragment.currentPickerDate.plusDays(-1)
                fragment.setDateTime(fragment.getDateTime())
            }
            // Any other action refreshes the date picker's mode and allowed range.
            else -> {
                // Like ACTION_CURRENT, this converts the same instant into properties.zone. The
                // allowed range runs from now to hoursAhead hours later, so 48 gives two days.
                val dateTimeNow =
                    ClockAndCurveUtils.zonedDateTimeNow(fragment.clock).withZoneSameInstant(fragment.properties.zone)
                val maxDate =
                    ClockAndCurveUtils.zonedDateTimeNow(fragment.clock).plusHours(fragment.properties.hoursAhead)
                // The mode starts at midnight of the picker date in properties.zone.
                val initialDate = fragment.currentPickerDate.atStartOfDay().atZone(fragment.properties.zone)
                val mode = SingleDateMode(initialDate)

                fragment.callbacks.updateConstraints(mode, DatePickerConstraints(
                    DatePickerMonth(dateTimeNow),
                    DatePickerMonth(maxDate),
                    DatePickerMonth(fragment.getDateTime().atZone(fragment.properties.zone)),
                    DatePickerValidator(dateTimeNow, maxDate)
                ))
            }
        }
    }
}
