/*
 * Shows a full-screen, title-less dialog that hosts a SingleDatePickerFragment and closes when a
 * date is picked. The dialog's own arguments are handed to the child picker unchanged. It
 * dismisses through the DatePickerListener callback, through a child fragment result under
 * "PICKER_RESULT_KEY", or from the toolbar's navigation icon.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import travel.ticketless.app.databinding.DatePickerMonthBinding
import app.datepicker.DatePickerListener
import app.util2.clearInsetsListener
import app.util2.setInsetsListenerWithOffset
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment

class JourneyDatePickerDialogFragment : BaseTicketlessDialogFragment(), DatePickerListener {

    private lateinit var binding: DatePickerMonthBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyleFitsSystem).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Applied after the window exists so the dialog fills the screen in both width and
            // height.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DatePickerMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        clearInsetsListener(binding.toolbar)
        setInsetsListenerWithOffset(binding.containerDatePicker, 0)

        val childFragmentManager = childFragmentManager
        // Adds the picker only when the container is empty, so after recreation the restored child
        // is reused instead of stacking a second picker.
        if (childFragmentManager.findFragmentById(R.id.containerDatePicker) == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.containerDatePicker, SingleDatePickerFragment::class.java, arguments, null)
            }.commit()
        }
    }

    override fun onPickerResult() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so it is in place before
        // the child picker can post a result and goes away with the dialog; the key and bundle
        // passed in are ignored.
        childFragmentManager.setFragmentResultListener("PICKER_RESULT_KEY", this) { _, _ ->
            dismiss()
        }
    }
}
