package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.Optional

/**
 * The reserve search form's time machine bar (DataCollectionFragment; shown only where the settings turn the time
 * machine on): a switch for time machine mode, standing at the trip request the form has built.
 */
class TimeMachineBar(context: Context, attrs: AttributeSet?) : SwitchMaterial(context, attrs) {

    /** Hands on each change of the switch: true when time machine mode is turned on. */
    fun setOnToggleListener(listener: (Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }

    /**
     * The form's trip request ([tripInfo], an Optional that is empty until the request is complete): the switch can
     * be used while [enabled] and there is a request, and stands at [checked].
     */
    fun setState(tripInfo: Any, enabled: Boolean, checked: Boolean) {
        tag = tripInfo
        isEnabled = enabled && (tripInfo as? Optional<*>)?.isPresent != false
        isChecked = checked
    }
}
