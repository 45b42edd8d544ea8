package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * The box a table is laid out in: each of [views] is measured first (composed under the slot [slotKey]
 * gives its index), and the [content] is then laid out at least as wide as the widest of them, within the
 * box's own constraints.
 */
@Composable
fun TableContainer(
    views: List<@Composable () -> Unit>,
    modifier: Modifier,
    slotKey: (Int) -> Any,
    content: @Composable () -> Unit
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        val widest = views.indices.maxOfOrNull { index ->
            subcompose(slotKey(index), views[index]).maxOfOrNull { it.maxIntrinsicWidth(constraints.maxHeight) } ?: 0
        } ?: 0
        val minWidth = widest.coerceIn(constraints.minWidth, constraints.maxWidth)
        val placeables = subcompose("content", content).map {
            it.measure(constraints.copy(minWidth = minWidth))
        }
        val width = placeables.maxOfOrNull { it.width }?.coerceAtLeast(constraints.minWidth) ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height }?.coerceAtLeast(constraints.minHeight) ?: constraints.minHeight
        layout(width, height) {
            placeables.forEach { it.place(0, 0) }
        }
    }
}
