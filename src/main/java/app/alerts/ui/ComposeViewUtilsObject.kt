package app.alerts.ui

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/** Compose views for list rows; adapters call it as `ComposeViewUtils`. */
object ComposeViewUtils {

    /** A ComposeView for a row of [adapter]'s list: it fills the list's width and takes its content's height. */
    @JvmStatic
    fun createComposeView(adapter: RecyclerView.Adapter<*>, parent: ViewGroup): ComposeView {
        return ComposeView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
