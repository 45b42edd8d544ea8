/*
 * Fixed overscroll styling: one glow color and zero padding on every side. Since both values are
 * constant, any two instances compare equal and share a hash code.
 */
package app.render

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues

class OverscrollConfiguration {
    val glowColor: Color = Color(4284900966L)
    val drawPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals an
        // OverscrollConfiguration.
        if (OverscrollConfiguration::class.java != other?.javaClass) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int = drawPadding.hashCode() + glowColor.hashCode() * 31

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
