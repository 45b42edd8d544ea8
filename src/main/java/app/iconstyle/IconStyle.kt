package app.iconstyle

/**
 * Style of a map stop icon, picked from the stop's density (TransitStopIcons.getDensityStyle):
 * large for ordinary stops, medium for stops in dense regions.
 */
sealed class IconStyle

object IconStyleLarge : IconStyle()

object IconStyleMedium : IconStyle()
