/*
 * Turns overscroll at a RecyclerView's top edge into a pull-to-refresh drag, keeping the distance
 * and the spring animations in the factory that created it. At the top edge (direction 1), each
 * pull moves the extra views and the list children and adds to the distance. Release calls reset,
 * after first asking for a refresh if the pull went far enough. A bottom-edge pull first resets
 * any pending top-pull springs, and the other edges keep the platform behaviour.
 */
package app.ui.transitions

import android.content.Context
import android.os.Looper
import android.util.AndroidRuntimeException
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.map.MappingFunction
import androidx.core.view.children
import androidx.dynamicanimation.animation.SpringAnimation
import com.stripe.android.link.ui.signup.c_2
import coupon.ViewBindingLambda
import travel.ticketless.app.ui.views.PullToRefreshView

class PullEdgeEffect(val n: Int, val state: PullEdgeEffectFactory, val recyclerView: RecyclerView, context: Context?) : EdgeEffect(context) {
    override fun onPull(deltaDistance: Float) {
        when(n) {
            1 -> applyPull(deltaDistance)
            3 -> {
                val it = state
                if (it.animators.isNotEmpty()) PullEdgeEffectFactory.reset(it)
                super.onPull(deltaDistance)
            }
            else -> super.onPull(deltaDistance)
        }
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        when(n) {
            1 -> applyPull(deltaDistance)
            3 -> {
                val it = state
                if (it.animators.isNotEmpty()) PullEdgeEffectFactory.reset(it)
                super.onPull(deltaDistance, displacement)
            }
            else -> super.onPull(deltaDistance, displacement)
        }
    }

    fun applyPull(deltaDistance: Float) {
        val it = state
        // An empty map marks the first pull event since the last reset, so onPullStart is sent
        // once per gesture.
        if (it.animators.isEmpty()) (it.fragment as PlannerCallback).onPullStart()
        it.pullDistance += deltaDistance
        it.refreshView.applyPullProgress(it.pullDistance)
        // Moves the views by a fifth of the pulled share of the list height: a height of 1000 and
        // a delta of 0.05 give 10 px.
        val offset = recyclerView.height * deltaDistance * 0.2f
        (it.views + recyclerView.children.map(c_2(21, recyclerView)) as Sequence<View>).forEach { view ->
            view.translationY += offset
            val animator = (it.animators as MutableMap<Any?, Any?>).computeIfAbsent(view, MappingFunction(18, ViewBindingLambda(caseId = 14))) as SpringAnimation
            // Cancel the view's animation while it is being pulled
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw AndroidRuntimeException("Animations may only be canceled on the main thread")
            }
            if (animator.isRunning) animator.cancel()
        }
    }

    override fun onAbsorb(velocity: Int) {
        when(n) {
            // A top-edge fling is absorbed only when no moved pull has just been reset. The flag
            // is then cleared for every edge.
            1 -> { if (!state.released) super.onAbsorb(velocity) }
            else -> super.onAbsorb(velocity)
        }
        state.released = false
    }

    override fun onRelease() {
        when(n) {
            1 -> {
                val it = state
                // Compared against the summed pull fractions: pulls that add up to 0.45 start a
                // refresh, while 0.3 only springs back.
                if (it.pullDistance >= 0.4f) {
                    (it.fragment as PlannerCallback).onRefresh()
                    it.refreshView.showProgress = true
                }
                PullEdgeEffectFactory.reset(it)
            }
            else -> super.onRelease()
        }
    }
}
