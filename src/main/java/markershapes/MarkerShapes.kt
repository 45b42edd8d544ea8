package markershapes

import co.zenbevo.android.lib.ui.color.CompositeColor

// The shapes app.map.marker2.MarkerBitmapFactory.resolveStyle gives a stop marker per style and scale, with their
// heights in dp. Pin shapes (PrimaryPinShape, SecondaryPinShape, DefaultShape) end in a 2 dp tip below the body,
// where the marker is anchored; the others are centred on the stop.

/** Draws a marker spec (markerrender.DefaultMarkerRenderer). */
interface MarkerRenderer

/** A large or small primary stop: a disc. */
object PrimaryCenteredShape : MarkerShape {
    override val height = 28
}

/** A primary stop at the pin scale: a disc with a tip. */
object PrimaryPinShape : MarkerShape {
    override val height = 22
}

/** A large secondary stop: a rounded square. */
object SecondaryLargeShape : MarkerShape {
    override val height = 22
}

/** A small secondary stop: a rounded square. */
object SecondarySmallShape : MarkerShape {
    override val height = 16
}

/** A secondary stop at the pin scale: a rounded square with a tip. */
object SecondaryPinShape : MarkerShape {
    override val height = 16
}

/** Any stop at the default (minimal) scale: a dot with a tip, without icon or label. */
object DefaultShape : MarkerShape {
    override val height = 10
}

/**
 * What a marker shows: its [shape] filled with [layerColor], and inside it the [label] (at most three characters) or
 * else the [iconRes] drawable. [code] is the stop icon's key.
 */
open class StaticMarkerSpec(
    val shape: MarkerShape,
    val layerColor: CompositeColor,
    val code: String?,
    val label: String?,
    val iconRes: Int,
)

/** A pin marker that also points along the stop's bearing ([rotation] in degrees, null for none). */
class RotatedMarkerSpec(
    shape: MarkerShape,
    layerColor: CompositeColor,
    code: String?,
    label: String?,
    iconRes: Int,
    val rotation: Int?,
) : StaticMarkerSpec(shape, layerColor, code, label, iconRes)
