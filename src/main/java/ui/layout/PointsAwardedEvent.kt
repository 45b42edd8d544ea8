package ui.layout

/** An app event worth [points] towards the feedback prompt; [limit] is the event's second setting. */
abstract class PointsAwardedEvent(val points: Int, val limit: Int)
