// Compose's Modifier.Node child and kind-set fields are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alerts.ui

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.theme3.AppThemeLocals.AppTheme

/**
 * Returns the first child of this node whose kind set matches [mask]. The search ends with null at a child
 * whose kind set contains bit 2.
 */
fun DelegatableNode.firstChildOfKind(mask: Int): Modifier.Node? {

    var child: Modifier.Node? = node.child
    // The walk runs only when the first child's Z shares a bit with mask.
    if (child != null && child.aggregateChildKindSet and mask != 0) {

        while (child != null) {
            // This check comes before the mask test, so a child carrying bit 2 yields null even if
            // it also matches mask.
            if (child.kindSet and 2 != 0) {
                return null
            }
            if (child.kindSet and mask != 0) {
                return child
            }
            child = child.child
        }
    }
    return null
}

fun createComposeView(
    adapter: RecyclerView.Adapter<*>,
    parent: ViewGroup
): ComposeView {
    return ComposeView(parent.context)
        .apply {
            // Items fill the list's width and take their content's height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
}

/** A fragment's whole view: a ComposeView in its context that shows [content] in the app theme. */
fun Fragment.createComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        setContent {
            AppTheme(content = content)
        }
    }

fun RecyclerView.ViewHolder.setComposeContent(content: @Composable () -> Unit) {
    (itemView as ComposeView)
        .setContent {
            AppTheme(content = content)
        }
}

/** The helpers above, for callers that reach them through one name. */
object ComposeViewUtils {
    @JvmStatic
    fun createComposeView(adapter: RecyclerView.Adapter<*>, parent: ViewGroup): ComposeView =
        app.alerts.ui.createComposeView(adapter, parent)

    @JvmStatic
    fun createView(adapter: RecyclerView.Adapter<*>, parent: ViewGroup): ComposeView =
        app.alerts.ui.createComposeView(adapter, parent)

    @JvmStatic
    fun setComposeContent(holder: RecyclerView.ViewHolder, content: @Composable () -> Unit) =
        holder.setComposeContent(content)

    @JvmStatic
    fun setContent(holder: RecyclerView.ViewHolder, content: @Composable () -> Unit) =
        holder.setComposeContent(content)
}
