/*
 * Shows a dialog with a date picker stacked above a time picker and reports the choice to the
 * hosting activity. The pickers start at the "date" argument, or at the current time when that
 * argument is absent. OK stores the picked minute in journeyTime and then calls onDateTimeSet.
 * Cancel calls onDateTimeCancelled. Either call is skipped when the activity is not a
 * JourneyTimeListener, and the listener reads the result from the fragment's public fields.
 */
package com.lanraren.buschecker.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the journey time. Arguments: "mode" (the journey time mode, an Integer) and "date" (the time shown first,
 * in ms; now when absent). The hosting activity, a JourneyTimeListener, is told the choice and dismisses the picker.
 */
public class DateTimePickerFragment extends DialogFragment {
    /**
     * Taken from the "mode" argument when it holds an Integer; otherwise it keeps what
     * setDateTimeValues set, or 0.
     */
    public int journeyTimeMode;
    /**
     * Null until OK is pressed; afterwards it holds the picked date and time.
     */
    public Date journeyTime;
    public int dateMode;
    public int timeMode;

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Calendar calendar = Calendar.getInstance();
        if (args != null) {
            // Only an Integer replaces the field, so a missing key or a value of another type
            // leaves the mode as it was.
            Object mode = args.getSerializable("mode");
            if (mode instanceof Integer) {
                journeyTimeMode = (Integer) mode;
            }
            // getLong returns 0 for a missing key, so without this check the pickers would open at
            // the epoch start instead of now.
            if (args.containsKey("date")) {
                calendar.setTimeInMillis(args.getLong("date"));
            }
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(getActivity());
        // Calendar.MONTH and DatePicker both count months from zero (March is 2), so the value
        // passes straight through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(getActivity());
        // HOUR_OF_DAY runs 0 to 23, which is the range setHour expects in either 12 or 24 hour
        // display.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // getMonth is zero-based like Calendar, so no adjustment is needed;
                        // seconds are set to 0.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        journeyTime = chosen.getTime();
                        // The activity is looked up when the button is pressed, so a recreated
                        // activity still receives the result.
                        if (getActivity() instanceof JourneyTimeListener) {
                            ((JourneyTimeListener) getActivity()).onDateTimeSet(DateTimePickerFragment.this);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof JourneyTimeListener) {
                            ((JourneyTimeListener) getActivity()).onDateTimeCancelled(DateTimePickerFragment.this);
                        }
                    }
                })
                .create();
    }

    /** Sets the picker's journey time mode and its date and time modes. */
    public void setDateTimeValues(int journeyTimeMode, int dateMode, int timeMode) {
        this.journeyTimeMode = journeyTimeMode;
        this.dateMode = dateMode;
        this.timeMode = timeMode;
    }
}
