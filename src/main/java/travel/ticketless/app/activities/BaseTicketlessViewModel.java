/*
 * Base ViewModel that keeps screen state in a MutableStateFlow and broadcasts MapUpdateEvent
 * values through a MutableSharedFlow. Events are emitted from coroutines launched in the
 * viewModelScope. State changes go through updateState, which applies a reducer atomically with a
 * compare-and-set retry loop.
 */
package travel.ticketless.app.activities;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.map.MapUpdateEvent;
import app.map.RouteInfoState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public abstract class BaseTicketlessViewModel extends ViewModel {

    public final MutableSharedFlow<MapUpdateEvent> events;

    public final MutableStateFlow<Object> state;

    public BaseTicketlessViewModel(RouteInfoState initialState) {
        // The state flow is typed Object, so subclasses may later store values other than the
        // initial RouteInfoState.
        this.state = StateFlowKt.MutableStateFlow((Object) initialState);
        // With no replay and no extra buffer, emit suspends until every current subscriber has
        // taken the event, and an event sent while nobody collects is dropped.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public final void sendEvent(MapUpdateEvent event) {
        // sendEvent returns once the block is launched; delivery happens inside
        // the launched block.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> events.emit(event, continuation));
    }

    /**
     * Returns the value actually stored; because the reducer may run several times under
     * contention, any side effects in it may repeat.
     */
    public final Object updateState(Function1 reducer) {
        MutableStateFlow<Object> stateFlow = this.state;
        Object prevState;
        Object newState;
        // The reducer sees the value read at the start of each attempt.
        do {
            prevState = stateFlow.getValue();
            newState = reducer.invoke(prevState);
            // The reducer reruns whenever the compare-and-set fails.
        } while (!stateFlow.compareAndSet(prevState, newState));
        return newState;
    }
}
