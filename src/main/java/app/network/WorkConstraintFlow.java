/*
 * A Flow whose collect behaviour depends on type. Type 0 combines an array of flows using
 * WorkManager's constraint-tracker combine helpers, type 1 emits the stored value once, and any
 * other type collects a wrapped Flow through a FavouritesRepository collector. In every branch the
 * result is reduced to either the coroutine-suspended marker or Unit. The marker is returned so
 * the caller suspends, and Unit signals completion.
 */
package app.network;

import app.coroutines.Continuation;
import app.favourites.FavouritesRepository;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

import androidx.work.impl.constraints.WorkConstraintsTracker$track$$inlined$combine$1$2;
import androidx.work.impl.constraints.WorkConstraintsTracker$track$$inlined$combine$1$3;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WorkConstraintFlow implements Flow {
    public final int type;
    /**
     * Its runtime type must match type: a Flow array for 0, a Serializable for 1, and a Flow
     * otherwise. A mismatch throws ClassCastException inside collect.
     */
    public final Object value;

    public WorkConstraintFlow(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    @Override // app.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unitValue = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.type) {
            case 0:
                Flow[] flowArr = (Flow[]) this.value;
                Object result = kotlinx.coroutines.flow.internal.f_2.a(new WorkConstraintsTracker$track$$inlined$combine$1$2(flowArr), new WorkConstraintsTracker$track$$inlined$combine$1$3(3, null), flowCollector, continuation, flowArr);
                // Any result that is not the suspended marker is replaced by Unit, so only the
                // marker or Unit ever leaves this branch.
                if (result != coroutineSingletons) {
                    result = unitValue;
                }
                return result == coroutineSingletons ? result : unitValue;
            case 1:
                // A single emission; collection completes after this one value unless the
                // collector suspends.
                Object emit = flowCollector.emit((Serializable) this.value, continuation);
                if (emit != coroutineSingletons) {
                    emit = unitValue;
                }
                return emit == coroutineSingletons ? emit : unitValue;
            default:
                // Each upstream value reaches the downstream collector only through the
                // FavouritesRepository wrapper built with 3.
                Object collect = ((Flow) this.value).collect(new FavouritesRepository(flowCollector, 3), continuation);
                if (collect != coroutineSingletons) {
                    collect = unitValue;
                }
                return collect == coroutineSingletons ? collect : unitValue;
        }
    }
}
