/*
 * Static forms of the package's top-level view helpers. Each method passes its arguments unchanged
 * to the function of the same name. applyWindowInsets calls the View extension on view, so the
 * listener is set on that view.
 */
package app.util2

import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat

/** The view helpers of ViewUtils2.kt as static calls, for callers that name them through ViewUtils2. */
object ViewUtils2 {
    @JvmStatic
    fun setInsetsListenerWithOffset(view: View, verticalPaddingOffset: Int) =
        app.util2.setInsetsListenerWithOffset(view, verticalPaddingOffset)

    @JvmStatic
    fun clearInsetsListener(view: View) = app.util2.clearInsetsListener(view)

    @JvmStatic
    fun applyElevationBackground(view: View, setBackground: (View, Any) -> Unit) =
        app.util2.applyElevationBackground(view, setBackground)

    @JvmStatic
    fun applyWindowInsets(view: View, block: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
        view.applyWindowInsets(block)

    @JvmStatic
    fun isNightModeActive2(context: Context): Boolean = app.util2.isNightModeActive2(context)
}
