package app.search

import stopdetails.DisplayMode

/**
 * Arrivals listed for a text query rather than in one of the stop's display modes. Only the
 * disruptions and resources are listed for it, not the arrival rows.
 */
class TextQuery(val query: String) : DisplayMode()
