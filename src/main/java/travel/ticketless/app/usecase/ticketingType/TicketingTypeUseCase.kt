package travel.ticketless.app.usecase.ticketingType

import io.reactivex.rxjava3.core.Observable

/**
 * How the user holds tickets: on the phone (Mobile) or on a smartcard. The chosen type is saved
 * under SELECTED_TICKETING_TYPE by its [TicketingType.key].
 */
interface TicketingTypeUseCase {
    /** The store that holds the chosen type (a [TicketingTypeStore]). */
    val repository: TicketingTypeUseCase

    /** The chosen type, again on each change. */
    fun observe(): Observable<TicketingType>

    /** The chosen type now. */
    fun currentType(): TicketingType

    enum class TicketingType(val key: String) {
        Mobile("mobile"),
        Smartcard("smartcard");

        /** Whether this type is among those selection allows (an empty selection allows all). */
        fun matches(selection: Set<TicketingType>): Boolean = selection.isEmpty() || this in selection
    }
}
