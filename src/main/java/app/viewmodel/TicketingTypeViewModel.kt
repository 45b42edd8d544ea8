package app.viewmodel

import androidx.lifecycle.LiveData
import app.ticketing.TicketingTypeSource
import app.util2.toLiveData
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore

class TicketingTypeViewModel(val ticketingType: TicketingTypeSource) : CouponViewModel() {

    override fun getTicketTypeLiveData(): LiveData<*> {
        // Throws ClassCastException unless the source is a TicketingTypeStore.
        return (ticketingType as TicketingTypeStore).repository.observeTicketingType().toLiveData()
    }

    override fun hasMultipleTicketTypes(): Boolean {
        val ticketType = (ticketingType as TicketingTypeStore).ticketTypes.value
        // False for zero or one ticket types, true only from two up.
        return ticketType.toList().count() > 1
    }
}
