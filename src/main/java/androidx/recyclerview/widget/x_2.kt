package androidx.recyclerview.widget

import app.ui.transitions.PullEdgeEffectFactory

/**
 * A case listener of the app (the build placed it in this package; it is no library class), picked
 * by [kind] with its captured [target]. Case 1 is the scroll listener a pull-to-refresh list gets
 * with its top edge effect (PullEdgeEffectFactory): a new drag starts a new gesture, so the
 * "just released" mark of the last pull no longer holds back the top glow.
 */
class x_2(val kind: Int, val target: Any?) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            1 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) (target as PullEdgeEffectFactory).released = false
            else -> throw IllegalArgumentException("No case $kind")
        }
    }
}
