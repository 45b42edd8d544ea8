package app.billing

import java.time.ZonedDateTime

/**
 * Forwards a picked value into the adapter's changes stream as an event chosen by type: 0 a start
 * date, 1 a nullable date, and any other type a quantity.
 */
internal class TimeSelectionCallback(val owner: BasketAdapter, val type: Int) : (Any?) -> Unit {
    
    override fun invoke(value: Any?) {
        when (type) {
            
            0 -> owner.changes.onNext(StartDateSelected(value as ZonedDateTime))
            
            1 -> owner.changes.onNext(SelectStartDate(value as ZonedDateTime?))
            
            else -> owner.changes.onNext(QuantityChanged(value as Int))
            
        }
    }
    
}
