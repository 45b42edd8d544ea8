package app.trip.history;

import app.alerts.ui.BaseEventSink;

/**
 * BaseEventSink that also implements TripHistoryScreen; it declares no members.
 */
public final class TripHistoryScreenBase extends BaseEventSink implements TripHistoryScreen {}
