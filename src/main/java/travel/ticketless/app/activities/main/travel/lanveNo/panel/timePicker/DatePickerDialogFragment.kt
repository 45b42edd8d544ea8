package travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker.JourneyDatePickerDialogFragment

/**
 * The date dialog of the journey time picker: [create] opens the journey date picker at a date (days from now to one
 * month ahead can be picked), [pickedDate] reads the day back from the result it publishes under "PICKER_RESULT_KEY".
 */
class DatePickerDialogFragment private constructor() {

    companion object {
        fun create(date: LocalDate): JourneyDatePickerDialogFragment {
            val minDate = ZonedDateTime.now()
            val maxDate = minDate.plusMonths(1)
            val selected = date.atStartOfDay(ZoneId.systemDefault())
            return JourneyDatePickerDialogFragment().apply {
                arguments = bundleOf(
                    "PICKER_THEME_KEY" to R.style.AppTheme_AppDialogTheme_FullscreenCanary,
                    "PICKER_MODE_KEY" to SingleDateMode(selected),
                    "PICKER_CONSTRAINTS_KEY" to DatePickerConstraints(
                        DatePickerMonth(minDate),
                        DatePickerMonth(maxDate),
                        DatePickerMonth(selected),
                        DatePickerValidator(minDate, maxDate)
                    )
                )
            }
        }

        /** The picked day, or null when the result holds no picked date. */
        fun pickedDate(result: Bundle): LocalDate? {
            // The class loader must be set before the picker's result is unparcelled.
            result.classLoader = SingleDateMode::class.java.classLoader
            return BundleCompat.getParcelable(result, "PICKER_RESULT_KEY", SingleDateMode::class.java)
                ?.selectedDate?.toLocalDate()
        }
    }
}
