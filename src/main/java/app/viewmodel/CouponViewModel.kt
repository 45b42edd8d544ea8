package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The tickets screen's view of the ticketing types: the current one and whether there is a
 * choice.
 */
abstract class CouponViewModel : ViewModel() {
    abstract fun getTicketTypeLiveData(): LiveData<*>

    abstract fun hasMultipleTicketTypes(): Boolean
}
