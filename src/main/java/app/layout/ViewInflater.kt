package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates list rows for the adapters (RouteLozengeAdapter, CustomLinkAdapter). */
object ViewInflater {
    /**
     * Inflates [layoutId] with [parent]'s context into [root] (attached when [attachToRoot]);
     * [description] names the call in the message thrown if nothing is inflated.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, description: String): View =
        checkNotNull(LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)) { description }
}
