package app.util2

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id among the descendants of root, as view bindings do; null when there is none.
 * The names are the callers' several names for the same lookup.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : View> find(root: View, id: Int): T? = findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findChildView(root: View, id: Int): T? = findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findOptionalView(root: View, id: Int): T? = findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findView(root: View, id: Int): T? = findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findViewById(root: View, id: Int): T? = findChildViewById(root, id)
}
