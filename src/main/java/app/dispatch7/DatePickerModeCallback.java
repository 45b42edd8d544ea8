package app.dispatch7;

import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints;
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode;
import java.time.LocalDateTime;

public abstract interface DatePickerModeCallback {
    /**
     * Called with the selected single-date mode and its constraints.
     */
    void onModeSelected(SingleDateMode mode, DatePickerConstraints constraints);

    /**
     * Called with the date and time picked in the transit time picker.
     */
    void setDateTime(LocalDateTime dateTime);
}
