/*
 * Date picker fragment typed to RangeDateMode that supplies the Clock passed to its constructor.
 */
package co.zenbevo.android.lib.ui.datepicker

import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import java.time.Clock

class RangeDatePickerFragment(
        private val clock: Clock,
) : DatePickerFragment<RangeDateMode>() {

    override fun getClock(): Clock = clock

    companion object
}
