/*
 * Draws disappearing item layers held by the animator, registering itself in the animator's j on
 * attach and calling its f on detach. Each layer is drawn offset by the gap between the item's
 * packed size and the layer's packed size, then scope.drawWithLayers runs.
 */
package app.lazy

import androidx.compose.foundation.lazy.layout.g_2
import app.account.preferences.DispatchingCallback
import app.compose.DelegatingDrawScope
import app.compose.DrawNode
import app.functional.LoadedState
import app.util2.ComposeUtils

class DisplayingDisappearingItemsNode : DrawNode, LoadedState() {
    /**
     * Must be assigned before onAttach runs, or the lateinit access throws.
     */
    lateinit var animator : g_2

    override fun onAttach() {
        animator.j = this
    }

    override fun onDetach() {
        animator.f()
    }

    override fun draw(scope: DelegatingDrawScope) {
        // Draw each disappearing item's layer shifted from the layer's position to the item's offset.
        animator.i.forEach {
            val layer = it.n ?: return@forEach
            val size = layer.s;
            // m packs the width in its upper 32 bits and the height in its lower 32; for example
            // (100 shl 32) or 40 gives 100 by 40.
            val expectedWidth = (it.m shr 32).toInt()
            val expectedHeight = (it.m and 0xffffffffL).toInt()
            val widthDiff = expectedWidth.toFloat() - (size shr 32).toInt()
            val heightDiff = expectedHeight.toFloat() - (size and 0xffffffffL).toInt()
            val drawScope = scope.drawScope
            (drawScope.context.transform as DispatchingCallback).panBy(widthDiff, heightDiff)
            // The finally undoes the pan, so later layers and content are not shifted even if
            // drawing throws.
            try {
                ComposeUtils.drawLayer(scope, layer)
            } finally {
                (drawScope.context.transform as DispatchingCallback).panBy(-widthDiff, -heightDiff)
            }
        }
        scope.drawWithLayers()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsNode) return false
        if (animator != other.animator) return false
        return true
    }

    override fun hashCode(): Int {
        return animator.hashCode()
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsNode(animator=$animator)"
    }
}
