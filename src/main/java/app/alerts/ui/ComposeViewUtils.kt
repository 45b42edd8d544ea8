package app.alerts.ui

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.theme3.AppTheme

/**
 * Returns the first child of this node whose kind set matches [mask]. The search ends with null at a child
 * whose kind set contains bit 2.
 */
fun u1.f_2.firstChildOfKind(mask: Int): V0.l? {

    var child: V0.l? = (this as V0.l).t.p0
    // The walk runs only when the first child's Z shares a bit with mask.
    if (child != null && child.Z and mask != 0) {

        while (child != null) {
            // This check comes before the mask test, so a child carrying bit 2 yields null even if
            // it also matches mask.
            if (child.Y and 2 != 0) {
                return null
            }
            if (child.Y and mask != 0) {
                return child
            }
            child = child.p0
        }
    }
    return null
}

fun createComposeView(
    adapter: androidx.recyclerview.widget.Z_2,
    parent: ViewGroup
): ComposeView {
    return ComposeView(parent.context)
        .apply {
            // Items fill the list's width and take their content's height.
            layoutParams = androidx.recyclerview.widget.j0_2(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
}

fun androidx.recyclerview.widget.A0_2.setComposeContent(content: @Composable () -> Unit) {
    (itemView as ComposeView)
        .setContent {
            AppTheme(content)
        }
}
