/*
 * Shows pull-to-refresh feedback. applyPullProgress sizes the pull icon with symmetric padding as
 * the user drags, and showProgress swaps the icon for a progress bar while a refresh runs. Pull
 * updates are ignored while that bar is visible.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import travel.ticketless.app.databinding.PullToRefreshBinding
import app.util2.fadeOut

class PullToRefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = PullToRefreshBinding.inflate(LayoutInflater.from(context), this)

    fun applyPullProgress(progress: Float) {
        // If the progress bar is visible, ignore pulls.
        if (binding.progressBar.visibility == View.VISIBLE) return

        with(binding.pullIcon) {
            // Zero progress hides the icon and returns from applyPullProgress without touching the
            // padding.
            if (progress == 0f) {
                visibility = View.GONE
                return
            } else {
                visibility = View.VISIBLE
            }

            // Padding shrinks from half this view's width to zero as the pull reaches the trigger threshold.
            val paddingStart = ((1 - (progress / triggerThreshold).coerceIn(0f..1f)) *
                (this@PullToRefreshView.width / 2)).toInt()

            // With a width of 400 and a progress of 0.2, 0.2 / 0.4 = 0.5, so the padding is (1 -
            // 0.5) * 200 = 100 on each side; at 0.4 or more it is 0. width / 2 uses integer
            // division.
            setPaddingRelative(paddingStart, paddingTop, paddingStart, paddingBottom)
        }
    }

    var showProgress: Boolean = false
        set(value) {
            field = value

            if (value) {
                binding.pullIcon.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                // Turning it off only fades the bar; the pull icon stays gone until a later
                // applyPullProgress call with nonzero progress shows it.
                binding.progressBar.fadeOut()
            }
        }

    companion object {
        const val triggerThreshold = 0.4f
    }
}
