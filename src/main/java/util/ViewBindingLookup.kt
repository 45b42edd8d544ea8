package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view with [id] among this view's descendants, or null: the lookup a view binding's bind() makes. */
fun <T : View> View.findChildViewById(id: Int): T? = ViewBindings.findChildViewById(this, id)
