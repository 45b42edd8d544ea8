package travel.ticketless.app.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.map.MapUpdateEvent

/**
 * Subclasses post map update events through sendEvent, which launches in viewModelScope because
 * emit on this unbuffered flow suspends until collectors take it.
 */
abstract class BaseTicketlessViewModel : ViewModel() {

    val events = MutableSharedFlow<MapUpdateEvent> ()
    fun sendEvent(event: MapUpdateEvent){
        viewModelScope.launch {
            events.emit(event)
        }
    }


}
