package app.util2

/**
 * Something a screen reports to the feedback prompt's tracker (analytics.events.AnalyticsTracker);
 * the triggers are the objects of analytics.events.Triggers.
 */
abstract class TriggerEvent
