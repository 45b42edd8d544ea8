package travel.ticketless.app.activities;

import app.coroutines.CoroutineHelper;
import flow.FlowUtils;
import app.map.MapUpdateEvent;
import app.map.RouteInfoState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.i_2;

import androidx.lifecycle.l0_2;

public abstract class BaseTicketlessViewModel extends l0_2 {

    public final h_2 events;

    public final i_2 state;

    /**
     * state starts at initialState; events is a separate stream fed by sendEvent.
     */
    public BaseTicketlessViewModel(RouteInfoState initialState) {
        this.state = FlowUtils.stateOf(initialState);
        this.events = FlowUtils.sharedFlow(0, 0, null, 7);
    }

    public final void sendEvent(MapUpdateEvent event) {
        // sendEvent returns once the block is launched; delivery happens inside
        // BaseTicketlessViewModel$sendEvent$1.
        CoroutineHelper.launch(androidx.lifecycle.h_2.m(this), null, null, new BaseTicketlessViewModel$sendEvent$1(this, event, null), 3);
    }

    public final Object updateState(Function1 reducer) {
        i_2 stateFlow = this.state;
        // The reducer sees the value read here, and newState is never recomputed afterwards.
        Object newState = reducer.invoke(stateFlow.getValue());
        // The reducer runs once; only the compare-and-set is retried.
        while (!stateFlow.l(stateFlow.getValue(), newState)) {
        }
        // Returns the reducer's result, not a fresh read of state.
        return newState;
    }
}
