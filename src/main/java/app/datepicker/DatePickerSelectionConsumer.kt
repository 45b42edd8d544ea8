/*
 * RxJava consumer that applies date picker events to a fragment. The kind value picks how the
 * incoming value is read: 0 treats it as a tapped day, any other value as a picker mode.
 */
package app.datepicker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.DatePickerFragment
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode

import bundles.BundleFactory

import io.reactivex.rxjava3.functions.Consumer

import java.time.ZonedDateTime

internal class DatePickerSelectionConsumer(
    private val fragment: DatePickerFragment<*>,
    private val kind: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val day = value as ZonedDateTime
                val constraints: DatePickerConstraints = fragment.datePickerConstraints
                // A day outside the validator's range is dropped silently; the mode and views stay
                // unchanged.
                if (constraints.validator.isWithinRange(day)) {
                    val mode: DatePickerMode<*> = fragment.datePickerMode
                    mode.selectDay(day)
                    fragment.updateViews(true)
                    return
                }
                return
            }
            else -> {
                val mode = value as DatePickerMode<*>
                val oldMode: DatePickerMode<*> = fragment.datePickerMode
                var listener: DatePickerListener? = null
                // Completeness is checked on the fragment's current mode, but the published result
                // is a copy of the received mode.
                if (oldMode.isComplete()) {
                    val fragmentManager: FragmentManager = fragment.parentFragmentManager
                    val result: DatePickerMode<*> = mode.copyMode()
                    val bundle = BundleFactory.create(
                        "PICKER_RESULT_KEY" to result
                    )
                    // The result goes to the parent fragment manager under the same key used
                    // inside the bundle.
                    fragmentManager.setFragmentResult("PICKER_RESULT_KEY", bundle)
                    val parentFragment: Fragment? = fragment.parentFragment
                    // Listener lookup tries the parent fragment first and falls back to the
                    // hosting activity; if neither implements the listener, no callback is made.
                    val parentListener: DatePickerListener? = parentFragment as? DatePickerListener
                    if (parentListener == null) {
                        val activity: FragmentActivity? = fragment.activity
                        if (activity is DatePickerListener) {
                            listener = activity
                        }
                    } else {
                        listener = parentListener
                    }
                    listener?.onPickerResult()
                }
            }
        }
    }
}
