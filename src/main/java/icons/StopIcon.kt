package icons

import co.zenbevo.android.lib.ui.color.CompositeColor

/**
 * The icon a stop is drawn with on the map and in its panels (app.alerts.ui.StopIcon names it).
 * app.ui.icon.IconLayerFactory draws it [size] large in [tint]: the [label] text, else the icon
 * named [providerKey], else the drawable [iconRes]; with an [angle] (0..360 degrees), an arrow
 * pointing that way beside it.
 */
sealed class StopIcon(
    val size: IconSize,
    val tint: CompositeColor,
    val label: String?,
    val providerKey: String?,
    val iconRes: Int,
    val angle: Int?,
) {
    fun size(): IconSize = size

    fun tint(): CompositeColor = tint

    fun label(): String? = label

    fun providerKey(): String? = providerKey

    fun iconRes(): Int = iconRes

    fun angle(): Int? = angle
}

/** Drawn on a rounded shape filled with the tint. */
open class ShapeIcon(
    size: IconSize,
    tint: CompositeColor,
    label: String?,
    providerKey: String?,
    iconRes: Int,
    angle: Int? = null,
) : StopIcon(size, tint, label, providerKey, iconRes, angle)

/** Drawn on a rounded shape filled with the tint, with a pointer below its bottom edge. */
class TriangleIcon(
    size: IconSize,
    tint: CompositeColor,
    label: String?,
    providerKey: String?,
    iconRes: Int,
    angle: Int? = null,
) : StopIcon(size, tint, label, providerKey, iconRes, angle)

/** Drawn without a shape behind it; the tint only sets the contrasting colour of text and fallback. */
open class EmptyIcon(
    size: IconSize,
    tint: CompositeColor,
    label: String?,
    providerKey: String?,
    iconRes: Int,
    angle: Int? = null,
) : StopIcon(size, tint, label, providerKey, iconRes, angle)
