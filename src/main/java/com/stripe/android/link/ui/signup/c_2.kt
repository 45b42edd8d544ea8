package com.stripe.android.link.ui.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config3.ConfigLoader
import app.config3.GoogleAuthConfig
import org.koin.core.module.Module

/**
 * A merged case lambda of the app (the build placed it in this package; it is no library class),
 * picked by [kind] with its captured [target]. Case 27 is the Google sign-in module of the
 * module list (app.viewmodel2.AppServiceFactory): [target] is the [ConfigLoader] whose remote
 * settings the sign-in reads; it and its [GoogleAuthConfig] are shared singletons.
 */
class c_2(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        27 -> {
            val module = p1 as Module
            val config = target as ConfigLoader
            module.single<ConfigLoader> { config }
            module.single<GoogleAuthConfig> { config.googleAuthConfig }
            Unit
        }
        // A pulled list's child (PullEdgeEffect): the item view of the child's holder.
        21 -> (target as RecyclerView).getChildViewHolder(p1 as View).itemView
        else -> throw IllegalArgumentException("No case $kind")
    }
}
