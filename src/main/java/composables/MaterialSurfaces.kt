package composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Material's Surface for the Java composables (its JVM name is mangled for its Color and Dp parameters): the given
 * modifier (none when null), the theme's shape, colours and elevation, and [content].
 */
object MaterialSurfaces {
    @JvmStatic
    @Composable
    fun Surface(modifier: Modifier?, content: @Composable () -> Unit) =
        androidx.compose.material.Surface(modifier = modifier ?: Modifier, content = content)
}
