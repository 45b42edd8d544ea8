package markers

import androidx.compose.runtime.Composer
import com.google.android.gms.maps.model.Marker

/**
 * Composes [content] (a `@Composable (Marker) -> Unit`) for [marker]: kind 1 for the info contents,
 * kind 0 for the whole info window.
 */
class MarkerContent(val content: Any, val marker: Marker, val kind: Int) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        (content as Function3<Marker, Composer, Int, Unit>).invoke(marker, composer, 0)
    }
}
