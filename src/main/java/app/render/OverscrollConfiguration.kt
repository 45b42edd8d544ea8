package app.render

import androidx.compose.foundation.layout.a_2
import graphics.Color
import graphics.ColorUtils
import layout.PaddingValues

class OverscrollConfiguration {
    val glowColor: Color = ColorUtils.color(4284900966L)
    val drawPadding: PaddingValues = a_2.b(0.0f, 0.0f, 3)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one.
        if (OverscrollConfiguration::class.java != other?.javaClass) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    /**
     * Uses the same two fields as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int = drawPadding.hashCode() + glowColor.hashCode() * 31

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
