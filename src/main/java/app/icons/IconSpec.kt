package app.icons

import androidx.annotation.DrawableRes
import co.zenbevo.android.lib.ui.color.CompositeColor

/** The template an info panel icon is drawn on. */
enum class IconShape {
    DEFAULT,
    CIRCLE,
}

/**
 * An icon the info panel shows in its header: the downloaded icon [iconKey] when there is one,
 * else the bundled [fallbackRes], drawn in [shape] on [color] and tinted with [tint] when given.
 */
data class IconSpec(
    val shape: IconShape,
    val color: CompositeColor,
    val iconKey: String?,
    val tint: CompositeColor?,
    @DrawableRes val fallbackRes: Int,
)
