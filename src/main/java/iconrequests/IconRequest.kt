package iconrequests

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** How a requested icon is drawn. */
enum class IconStyle {
    DEFAULT,
}

/**
 * An icon to draw: the downloaded icon [iconKey] when there is one, else the bundled
 * [fallbackRes], tinted with [tint] when given.
 */
data class IconRequest(
    val style: IconStyle,
    val iconKey: String?,
    @ColorInt val tint: Int?,
    @DrawableRes val fallbackRes: Int,
)
