package app.alerts

/** What a tapped journey-details row carries: disruptions, a link or a stop location. */
sealed class ItemPayload
