/*
 * Shows a full-screen dialog that hosts a SingleDatePickerFragment and closes itself once a date
 * is picked. onCreateDialog builds a dialog with no title and stretches its window to the full
 * width and height. onViewCreated wires the toolbar's back button and the insets, then adds the
 * picker with this fragment's arguments. The dialog can be dismissed in three ways: the toolbar's
 * navigation button, the DatePickerListener callback onPickerResult, or a "PICKER_RESULT_KEY"
 * result posted on the child fragment manager.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.commit
import travel.ticketless.app.databinding.DatePickerMonthBinding
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import app.datepicker.DatePickerListener
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import app.util2.ViewUtils2

class TransitDatePickerDialogFragment : BaseTicketlessDialogFragment(), DatePickerListener {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var binding: DatePickerMonthBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2132083571)
            .apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.let { window ->
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
    }

    fun onBackPressed() {
        dismiss()
    }

    override fun onPickerResult() = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ignores the result bundle, because any result from the child picker only means the
        // dialog should close.
        childFragmentManager.setFragmentResultListener("PICKER_RESULT_KEY", this) { _, _ -> dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DatePickerMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding.toolbar.setNavigationOnClickListener { this.onBackPressed() }
        ViewUtils2.clearInsetsListener(binding.toolbar)
        ViewUtils2.setInsetsListenerWithOffset(binding.fragmentContainer, 0)
        // After the dialog is recreated, the child fragment manager restores the picker, so this
        // check stops a second copy from being added.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager.commit {
                add(R.id.fragment_container, SingleDatePickerFragment::class.java, arguments)
            }
        }
    }


}
