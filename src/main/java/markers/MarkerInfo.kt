package markers

import androidx.compose.runtime.CompositionContext

/**
 * A marker's composable info [contents] and info [window] (each a `@Composable (Marker) -> Unit`,
 * or null), and [anchor], the composition they are composed under.
 */
class MarkerInfo(
    val contents: Any?,
    val window: Any?,
    val anchor: CompositionContext?,
)
