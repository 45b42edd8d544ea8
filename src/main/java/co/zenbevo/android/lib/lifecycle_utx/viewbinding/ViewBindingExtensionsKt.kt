/*
 * Factories for the lazy binding delegates, each supplying how to find the owner, view or inflater
 * for an activity, a fragment or a date picker fragment.
 */
package co.zenbevo.android.lib.lifecycle_utx.viewbinding

import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import co.zenbevo.android.lib.ui.datepicker.DatePickerFragment

/**
 * The parent is found in the activity by the fragment's id, which is the container id when the
 * fragment was added to one; it is null without an activity or a match.
 */
fun <VB : ViewBinding> datePickerViewBinding(datePickerFragment: DatePickerFragment<*>, viewBindingFactory: (LayoutInflater, ViewGroup?) -> VB) : InflateViewBindingLazy<VB> {
    return InflateViewBindingLazy(
        viewBindingFactory,
        { datePickerFragment.viewLifecycleOwner },
        { datePickerFragment.layoutInflater },
        { datePickerFragment.activity?.findViewById<ViewGroup>(datePickerFragment.id) }
    )
}

fun <VB : ViewBinding> ComponentActivity.viewBinding(viewBindingFactory: (View) -> VB) : ViewBindingLazy<VB> {
    return ViewBindingLazy(
        viewBindingFactory,
        { this },
        {
            // The first child of the content frame is the root set by setContentView, so the
            // delegate must be read after that call.
            ActivityCompat.requireViewById<View>(this, android.R.id.content).let {
                (it as ViewGroup).getChildAt(0)}})

}

fun <VB : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> VB) : ViewBindingLazy<VB> {
    return ViewBindingLazy(
        viewBindingFactory,
        { this.viewLifecycleOwner },
        { this.requireView() }
    )
}
