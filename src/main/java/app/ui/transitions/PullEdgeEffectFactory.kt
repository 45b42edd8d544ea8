/*
 * Builds the edge effects for a RecyclerView and holds the pull state they share: a spring
 * animation for each moved view, the summed pull distance and a released flag. reset ends a pull
 * by zeroing the progress, starting every pending spring and emptying the map, so the next pull
 * counts as a new gesture.
 */
package app.ui.transitions

import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2
import androidx.dynamicanimation.animation.SpringAnimation
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.ui.views.PullToRefreshView

class PullEdgeEffectFactory(val refreshView: PullToRefreshView, val views: Collection<View>, planning: PlannerCallback) : RecyclerView.EdgeEffectFactory() {

    val fragment: BaseTicketlessFragment = (planning as BaseTicketlessFragment)
    val animators: MutableMap<View, SpringAnimation> = mutableMapOf()
    var pullDistance: Float = 0f
    var released: Boolean = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    override fun createEdgeEffect(view: RecyclerView, n: Int): EdgeEffect {
        when(n) {
            1 -> {
                // The previously added listener is removed first, so repeated top-edge calls do
                // not stack listeners.
                scrollListener?.let { view.removeOnScrollListener(it) }
                scrollListener = x_2(1, this).also { view.addOnScrollListener(it) }
            }
        }
        return PullEdgeEffect(n, this, view, view.context)
    }

    companion object {

        fun reset(state: PullEdgeEffectFactory) {
            (state.fragment as PlannerCallback).onPullEnd()
            state.refreshView.applyPullProgress(0.0f)
            // released is set only when the pull actually moved; onAbsorb reads it and clears it.
            if (state.pullDistance != 0.0f) state.released = true
            state.pullDistance = 0.0f
            state.animators.run {
                for (value in values) {
                    value.start()
                }
                clear()
            }
        }
    }
}
