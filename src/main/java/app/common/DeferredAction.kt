package app.common

import android.os.Bundle
import app.util2.ClockAndCurveUtils
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.DatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment

/**
 * A date picker's result, applied to its time picker once that picker's view is active (the
 * callers hand it to LifecycleUtils.runWhenActive). [kind] says which picker [target] is.
 */
class DeferredAction(val bundle: Bundle, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Journey planner: a result without a picked date leaves the date and its label unchanged.
            1 -> {
                val fragment = target as JourneyTimePickerDialogFragment
                DatePickerDialogFragment.pickedDate(bundle)?.let { date ->
                    fragment.currentPickerDate = date
                    fragment.updateDateLabel(date)
                }
            }
            // Transit times: the picked date is read back from the map's selection, or now when
            // there is none, and the date labels and wheel are redrawn.
            12 -> {
                val fragment = target as TransitTimePickerDialogFragment
                val time = fragment.viewModel.selectedDateTime() ?: ClockAndCurveUtils.localDateTimeNow(fragment.clock)
                fragment.currentPickerDate = time.toLocalDate()
                fragment.setDateTime(time)
            }
            else -> throw IllegalArgumentException("DeferredAction kind $kind")
        }
    }
}
