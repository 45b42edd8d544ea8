/*
 * Date picker fragment typed to SingleDateMode that supplies the Clock passed to its constructor.
 */
package co.zenbevo.android.lib.ui.datepicker

import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import java.time.Clock

class SingleDatePickerFragment(
        private val clock: Clock,
) : DatePickerFragment<SingleDateMode>() {

    override fun getClock(): Clock = clock

    companion object
}
