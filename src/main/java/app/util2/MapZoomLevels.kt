package app.util2

import app.settings.AppSettings

/** The zoom from which the travel map queries its stop areas (the stop markers' minimum zoom). */
fun AppSettings.zoomLevelStateThroughBuildings(): Float = stopMarkerMinZoom

/** The zoom from which Google Maps draws buildings in 3D; the travel map's query box is tighter from there. */
fun AppSettings.zoomLevelFor3dBuildings(): Float = 17f
