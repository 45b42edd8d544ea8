/*
 * Draws straight border lines along any chosen mix of the four edges of a Compose draw area, for
 * use wherever a (DrawScope) -> Unit callback is taken. Each flag is checked on its own, so all,
 * some or none of the edges get a line, each running corner to corner of the current size.
 */
package app.ticket.display

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.util2.OffsetFactory

class EdgeBorderDrawer(
    private val top: Boolean,
    private val color: Color,
    private val strokeWidth: Float,
    private val left: Boolean,
    private val bottom: Boolean,
    private val right: Boolean,
) : (DrawScope) -> Unit {

    /**
     * Lines are drawn top, left, bottom, right, so where two meet at a corner the later one paints
     * over the earlier. Each stroke is centred on its edge, so half its width falls outside the
     * area.
     */
    override fun invoke(drawScope: DrawScope): Unit = drawScope.run {
        when {
            top -> drawLine(
                color = color,
                start = OffsetFactory.create(0f, 0f),
                end = OffsetFactory.create(size.width, 0f),
                strokeWidth = strokeWidth,
            )
        }
        when {
            left -> drawLine(
                color = color,
                start = OffsetFactory.create(0f, 0f),
                end = OffsetFactory.create(0f, size.height),
                strokeWidth = strokeWidth,
            )
        }
        when {
            bottom -> drawLine(
                color = color,
                start = OffsetFactory.create(0f, size.height),
                end = OffsetFactory.create(size.width, size.height),
                strokeWidth = strokeWidth,
            )
        }
        when {
            right -> drawLine(
                color = color,
                start = OffsetFactory.create(size.width, 0f),
                end = OffsetFactory.create(size.width, size.height),
                strokeWidth = strokeWidth,
            )
        }
    }
}
