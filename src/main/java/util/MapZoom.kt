package util

import app.settings.AppSettings

/** The zoom from which the map shows and queries transit stops (the stop markers' minimum zoom). */
fun minimumStopsZoom(settings: AppSettings): Float = settings.stopMarkerMinZoom
