package support

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child of rootView with this id, or null; as a view binding's bind() looks its views up. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
