/*
 * Inflates the progress-bar layout and wraps it in a ProgressBarPairBinding, matching the
 * (inflater, parent, attach) factory shape that AndroidViewBinding expects. The layout's root must
 * itself be a MaterialProgressBar, because it is cast directly.
 */
package travel.ticketless.app.ui.composable

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProgressBarPairBinding
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import travel.ticketless.app.R

internal object ProgressBarInflater : (LayoutInflater, ViewGroup, Boolean) -> ProgressBarPairBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup, attachToParent: Boolean): ProgressBarPairBinding {
        val root = inflater.inflate(R.layout.view_progress_bar, group, false)
        if (attachToParent) {
            group.addView(root)
        }
        if (root == null) {
            throw NullPointerException("rootView")
        }
        val progressBar = root as MaterialProgressBar
        // Both constructor arguments get the same view, so root and bar are one object.
        val binding = ProgressBarPairBinding(progressBar, progressBar)
        return binding
    }
}
