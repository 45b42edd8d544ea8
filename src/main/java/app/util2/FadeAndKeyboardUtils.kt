package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import ui.animation.RelayoutTask
import ui.animation.VisibilityAnimatorListener

/**
 * Posts a [RelayoutTask] for this view with the given bounds to its parent,
 * if the parent is a [ViewGroup].
 */
fun View.postRelayout(left: Int, top: Int, right: Int, bottom: Int) {
    (parent as? ViewGroup)?.let { parent ->
        parent.post(RelayoutTask(this, left, top, right, bottom, parent))
    }
}

fun View.fadeIn(duration: Long) {
    // Stops any running fade so its end listener cannot hide the view after this fade-in starts.
    animate().cancel()
    clearAnimation()
    alpha = 0f
    visibility = View.VISIBLE
    // The view's animator keeps its listener between animations, so the one set by fadeOut is
    // cleared here.
    animate().alpha(1f).setDuration(duration).setListener(null)
}

fun View.fadeOut(duration: Long = 150L, removeFromLayout: Boolean = true) {
    animate().cancel()
    clearAnimation()
    animate().alpha(0f).setDuration(duration).setListener(
        VisibilityAnimatorListener(this, 0, removeFromLayout)
    )
}

fun Activity.hideKeyboard() = currentFocus?.clearFocusAndHideKeyboard()

fun View.clearFocusAndHideKeyboard() {
    clearFocus()
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

fun hideKeyboard(view: View) = view.clearFocusAndHideKeyboard()

fun Fragment.hideKeyboard() {
    // Does nothing while the fragment is not attached to an activity.
    activity?.hideKeyboard()
}

/**
 * Resolves [attr] from the [android.R.style.Animation_Activity] style.
 *
 * @param attr The attribute resource to resolve.
 * @return The resource ID of the resolved attribute, or -1 if not defined.
 */
@AnyRes
fun resolveAttributeResourceId(@AttrRes attr: Int, context: Context): Int {
    val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    // Gives -1 when the attribute is not defined in the style. The array must not be read after
    // recycle.
    @AnyRes val resourceId: Int = array.getResourceId(0, -1)
    array.recycle()
    return resourceId
}


fun View.postDeferred() {
    // Even with a zero delay, the request runs only after the current message has finished.
    postDelayed(FocusRequest(this, 1), 0L)
}

/** The view helpers above as static calls, under the names their callers use. */
object ViewUtils {
    @JvmStatic
    fun fadeIn(view: View, duration: Long) = view.fadeIn(duration)

    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View, duration: Long = 150L, removeFromLayout: Boolean = true) = view.fadeOut(duration, removeFromLayout)

    /**
     * As the compiled default-argument call: bit 0 of defaults takes the default duration, bit 1
     * the default removeFromLayout (true); without bit 1 the view stays in the layout.
     */
    @JvmStatic
    fun fadeOut(view: View, duration: Long, defaults: Int) =
        view.fadeOut(if (defaults and 1 != 0) 150L else duration, defaults and 2 != 0)

    @JvmStatic
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmStatic
    fun hideKeyboard(view: View) = view.clearFocusAndHideKeyboard()

    /** Goes back as the system back button does, through the activity's back dispatcher. */
    @JvmStatic
    fun onBackPressed(activity: ComponentActivity) = activity.onBackPressedDispatcher.onBackPressed()

    @JvmStatic
    fun hideFragmentKeyboard(fragment: Fragment) = fragment.hideKeyboard()

    @JvmStatic
    fun postRelayout(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.postRelayout(left, top, right, bottom)
}
