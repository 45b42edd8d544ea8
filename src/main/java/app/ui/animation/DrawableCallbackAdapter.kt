/*
 * Forwards a Drawable's invalidate, schedule and unschedule callbacks to one target picked by
 * kind: an AgencyDetailsModel for kind 0, a RunnableTask for kind 1, or a drawable painter for any
 * other kind. For kind 1, only invalidation has an effect; scheduling requests are dropped.
 */
package app.ui.animation

import app.util2.IntSizes
import base.LazyValue
import tasks.RunnableTask
import ui.focus.OffsetValue
import android.graphics.drawable.Drawable
import android.os.Handler

class DrawableCallbackAdapter(
    val kind: Int,
    val target: Any,
) : Drawable.Callback {
    private fun scheduleRunnable(drawable: Drawable, runnable: Runnable, time: Long) {}

    private fun unscheduleRunnable(drawable: Drawable, runnable: Runnable) {}

    override fun invalidateDrawable(drawable: Drawable) {
        val owner = target
        when (this.kind) {
            0 -> {
                (owner as AgencyDetailsModel).invalidateSelf()
                return
            }

            1 -> {
                (owner as RunnableTask).run()
                return
            }

            else -> {
                val painter = owner as com.google.accompanist.drawablepainter.a_2
                // Adds one to the stored integer on every invalidation, e.g. 3 becomes 4, so each
                // call leaves a value different from the previous one.
                val integer = (painter.X.value as Number).toInt() + 1
                painter.X.value = integer
                val handlerLazy = com.google.accompanist.drawablepainter.b_2.a
                val painterDrawable = painter.t
                // 9205357640488583168L packs NaN for both width and height
                val packedSize = if (painterDrawable.intrinsicWidth >= 0 && painterDrawable.intrinsicHeight >= 0) {
                    IntSizes.of(painterDrawable.intrinsicWidth, painterDrawable.intrinsicHeight)
                } else {
                    9205357640488583168L
                }
                val size = OffsetValue(packedSize)
                painter.Y.value = size
                return
            }
        }
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        // Other kinds call postAtTime on the Handler held by the lazy value. This matches the
        // uptimeMillis-based time that Drawable scheduling passes in.
        when (kind) {
            0 -> {
                (target as AgencyDetailsModel).scheduleSelf(runnable, time)
                return
            }

            // Runnables scheduled for a RunnableTask target are ignored and never run through this
            // callback.
            1 -> Unit
            else -> {
                ((com.google.accompanist.drawablepainter.b_2.a as LazyValue<*>).value as Handler).postAtTime(runnable, time)
            }
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        // removeCallbacks on the same Handler cancels every pending post of that runnable,
        // matching the postAtTime used when scheduling.
        when (kind) {
            0 -> {
                (target as AgencyDetailsModel).unscheduleSelf(runnable)
                return
            }

            1 -> Unit
            else -> {
                ((com.google.accompanist.drawablepainter.b_2.a as LazyValue<*>).value as Handler).removeCallbacks(runnable)
            }
        }
    }
}
