package app.dispatch7;

import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints;
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode;

public abstract interface DatePickerModeCallback {
    /**
     * Called with the selected single-date mode and its constraints.
     */
    void onModeSelected(SingleDateMode mode, DatePickerConstraints constraints);
}
