package app.util2

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity

/** The accessibility and insets helpers of ViewUtils2 and AppInfoUtils as static calls. */
object AccessibilityChecker {
    @JvmStatic
    fun isNightModeActive2(context: Context): Boolean = app.util2.isNightModeActive2(context)

    /** Whether an accessibility tool (such as a screen reader) is on. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean = context.isAccessibilityToolEnabled()

    @JvmStatic
    fun clearInsetsListener(view: View) = app.util2.clearInsetsListener(view)

    @JvmStatic
    fun showViewDialog(view: View, activity: FragmentActivity?, title: String?, body: String?) =
        app.util2.showViewDialog(view, activity, title, body)
}
