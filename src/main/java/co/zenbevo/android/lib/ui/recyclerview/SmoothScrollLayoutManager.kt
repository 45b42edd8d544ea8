/*
 * Vertical, non-reversed linear layout manager whose smooth scrolls run at a speed that subclasses
 * tune by overriding millisecondsPerInch.
 */
package co.zenbevo.android.lib.ui.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

open class SmoothScrollLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        recyclerView.context.let { context ->
            // Scroller whose speed is driven by millisecondsPerInch
            object : LinearSmoothScroller(context) {
                // Time per pixel is milliseconds per inch divided by dpi; at 100 ms and 420 dpi
                // each pixel takes about 0.24 ms.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                    millisecondsPerInch / displayMetrics.densityDpi
            }
                .apply {
                    targetPosition = position
                }
                .let { smoothScroller ->
                    startSmoothScroll(smoothScroller)
                }
        }
    }

    /**
     * Higher values slow each smooth scroll; subclasses override it.
     */
    open val millisecondsPerInch: Float = 100f

}
