package app.util2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * The one-time hint bubbles (tap targets) under the names the callbacks call them by: the view
 * anchored hint is [showViewDialog], the screen-area hint [showAccessibilityDialog]. A null
 * callback does nothing. [defaultMask] is the call's mask of the arguments the caller left at
 * their defaults; the nulls already stand for those.
 */
object HintPopups {
    @JvmStatic
    fun showAnchored(
        anchor: View,
        activity: FragmentActivity?,
        title: String?,
        message: String?,
        onClick: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        @Suppress("UNUSED_PARAMETER") defaultMask: Int,
    ) = showViewDialog(anchor, activity, title, message, onClick ?: {}, onDismiss ?: {})

    @JvmStatic
    fun showAtRect(
        area: Rect,
        context: Context,
        title: String?,
        message: String?,
        radius: Int,
        onClick: (() -> Any?)?,
        onDismiss: (() -> Any?)?,
        @Suppress("UNUSED_PARAMETER") defaultMask: Int,
    ) = showAccessibilityDialog(area, context, title, message, radius, { onClick?.invoke() }, { onDismiss?.invoke() })
}
