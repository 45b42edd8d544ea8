package co.zenbevo.android.lib.lifecycle_utx.viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Binds the fragment's view; read it only while the view exists (requireView throws otherwise). */
fun <VB : ViewBinding> Fragment.fragmentViewBinding(viewBindingFactory: (View) -> VB): ViewBindingLazy<VB> =
    ViewBindingLazy(viewBindingFactory, { viewLifecycleOwner }, { requireView() })

/** Binds the view given to setContentView (the first child of the content frame); read it after setContentView. */
fun <VB : ViewBinding> ComponentActivity.activityViewBinding(viewBindingFactory: (View) -> VB): ViewBindingLazy<VB> =
    ViewBindingLazy(
        viewBindingFactory,
        { this },
        { (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0) },
    )
