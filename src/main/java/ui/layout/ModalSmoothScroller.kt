/*
 * Overrides a smooth scroller's hooks per category, choosing among fixed results, a density-based
 * speed and targeting from the target's snap distances; category 0 needs target to be a
 * CarouselLayoutManager, 1 and 2 need the types cast in h, 3 needs a SmoothScrollLayoutManager,
 * and any other category defers to the superclass.
 */
package ui.layout

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.E0
import androidx.recyclerview.widget.Q_2
import androidx.recyclerview.widget.W_2
import androidx.recyclerview.widget.u0_2
import co.zenbevo.android.lib.ui.recyclerview.SmoothScrollLayoutManager
import com.google.android.material.carousel.CarouselLayoutManager

class ModalSmoothScroller(
  private val category: Int,
  context: Context,
  private val target: Any
) : Q_2(context) {

  override fun b(view: View, snapPreference: Int): Int {
    when (category) {
      0 -> {
        // The cast only checks the target type: a wrong target throws ClassCastException, and the
        // result is always 0.
        target as CarouselLayoutManager
        return 0
      }
      else -> return super.b(view, snapPreference)
    }
  }

  override fun c(view: View, snapPreference: Int): Int {
    when (category) {
      0 -> {
        target as CarouselLayoutManager
        return 0
      }
      else -> return super.c(view, snapPreference)
    }
  }

  override fun d(displayMetrics: DisplayMetrics): Float {
    when (category) {
      // For example, densityDpi 400 gives 0.25; category 3 instead scales by the layout manager's
      // millisecondsPerInch.
      1 -> return 100f / displayMetrics.densityDpi
      2 -> return 100f / displayMetrics.densityDpi
      3 -> {
        val layoutManager = target as SmoothScrollLayoutManager
        return layoutManager.millisecondsPerInch / displayMetrics.densityDpi
      }
      else -> {
        return super.d(displayMetrics)
      }
    }
  }

  override fun e(dx: Int): Int {
    when (category) {
      // Caps the superclass result at 100, so h in category 1 computes a time of at most ceil(100
      // / 0.3356) = 298.
      1 -> return Math.min(100, super.e(dx))
      else -> {
        return super.e(dx)
      }
    }
  }

  override fun f(targetPosition: Int): PointF? {
    when (category) {
      0 -> {
        target as CarouselLayoutManager
        return null
      }
      else -> return super.f(targetPosition)
    }
  }

  override fun h(view: View, action: u0_2) {
    when (category) {
      1 -> {
        val snapHelper = target as W_2
        val snapDistances = snapHelper.b(snapHelper.a.layoutManager, view)
        val dx = snapDistances[0]
        val dy = snapDistances[1]
        // This calls this class's own e, so the category 1 cap applies; for a snap of dx 30 and dy
        // -50 the larger magnitude 50 is passed, and the action is only filled in when time is
        // positive, otherwise it stays unchanged.
        val time = Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356).toInt()
        if (time > 0) {
          val decelerateInterpolator = j
          action.a = dx
          action.b = dy
          action.c = time
          action.e = decelerateInterpolator
          action.f = true
        }
      }
      2 -> {
        val snapHelper = target as E0
        val recyclerView = snapHelper.a
        // Nothing is set on the action when the target's a field is null.
        if (recyclerView != null) {
          val snapDistances = snapHelper.b(recyclerView.layoutManager, view)
          val dx = snapDistances[0]
          val dy = snapDistances[1]
          val time = Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356).toInt()
          if (time > 0) {
            val decelerateInterpolator = j
            action.a = dx
            action.b = dy
            action.c = time
            action.e = decelerateInterpolator
            action.f = true
          }
        }
      }
      else -> {
        super.h(view, action)
      }
    }
  }
}
