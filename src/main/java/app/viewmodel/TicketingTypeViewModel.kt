/*
 * Answers ticketing-type queries by casting the injected TicketingTypeUseCase to
 * TicketingTypeStore, so any other implementation makes both methods throw ClassCastException. One
 * method observes the repository as LiveData, and the other counts the current types.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.util2.toLiveData
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

class TicketingTypeViewModel(val ticketingType: TicketingTypeUseCase) : CouponViewModel() {

    override fun getTicketTypeLiveData(): LiveData<*> {
        return (ticketingType as TicketingTypeStore).repository.observeTicketingType().toLiveData()
    }

    override fun hasMultipleTicketTypes(): Boolean {
        val ticketType = (ticketingType as TicketingTypeStore).ticketTypes.value
        // With one type or none this returns false.
        return ticketType.toList().count() > 1
    }
}
