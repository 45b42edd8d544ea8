package app.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import units.PackedValue

/**
 * A composable function that displays the provided [content] in a [Box] with the default modifier
 * and alignment. The content receives the box scope and the packed [padding] value.
 *
 * @param padding The packed value handed to [content].
 * @param content The composable to be displayed inside the box.
 */
class PaddedContent(val padding: Long, val content: @Composable BoxScope.(PackedValue) -> Unit) : @Composable () -> Unit {
    /**
     * Invoke wraps the stored padding in PackedValue again on every call, so content always gets
     * the padding this instance was built with.
     */
    @Composable
    override fun invoke() {
        Box(modifier = Modifier) {
            content(PackedValue(padding))
        }
    }
}
