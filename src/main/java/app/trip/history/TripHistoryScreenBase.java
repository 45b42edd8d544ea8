package app.trip.history;

import dialogs.DialogBase;

/**
 * DialogBase that also implements TripHistoryScreen; it declares no members.
 */
public final class TripHistoryScreenBase extends DialogBase implements TripHistoryScreen {}
