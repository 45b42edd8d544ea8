package com.lanraren.buschecker.ui.fragment;

/** The screen that opened a DateTimePickerFragment: told the journey time chosen, or that the picker was cancelled. */
public interface JourneyTimeListener {
    void onDateTimeSet(DateTimePickerFragment fragment);

    void onDateTimeCancelled(DateTimePickerFragment fragment);

    /** Asks for the picker's modes to be set (the screen hands them to the open picker). */
    void onDateTimeValuesSet(int journeyTimeMode, int dateMode, int timeMode);
}
