/*
 * Holds the arguments of one deferred call and replays it on a StateService or a TransitionService
 * when run, so the call can be queued as a Runnable. The constructor used sets kind, and run casts
 * owner, target and argument back to the types that constructor took, so these fields must stay in
 * step.
 */
package app.measurement.internal;

public final class DeferredTask implements Runnable {
    // 0 runs a StateService task, 1 runs a TransitionService task
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long timestamp;
    public final boolean flag;
    /**
     * Declared as ServiceComponent so one field can hold either service; run casts it according to
     * kind.
     */
    public final ServiceComponent owner;

    public DeferredTask(final StateService context, final StateSnapshot event, final long originServiceId, final boolean shouldShiftTimestamp, final StateSnapshot keyParams) {
        kind = 0;
        this.target = event;
        timestamp = originServiceId;
        flag = shouldShiftTimestamp;
        argument = keyParams;
        owner = context;
    }

    public DeferredTask(final TransitionService context, final TransitionState event, final TransitionState keyParams, final long originServiceId, final boolean shouldShiftTimestamp) {
        kind = 1;
        this.target = event;
        this.argument = keyParams;
        timestamp = originServiceId;
        flag = shouldShiftTimestamp;
        owner = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StateService service = (StateService)this.owner;
                StateSnapshot snapshot = (StateSnapshot)this.target;
                // The snapshot is applied first, then recorded with the stored timestamp, then
                // passed with argument as the second snapshot to notifyStateChange.
                service.applyState(snapshot);

                boolean flag = this.flag;
                StateService.recordState((StateService)this.owner, (StateSnapshot)this.target, timestamp, false, flag);
                StateService.notifyStateChange(service, snapshot, (StateSnapshot)this.argument);
                break;
            }
            default: {
                TransitionState state = (TransitionState)this.target;
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                ((TransitionService)this.owner).applyTransition(state, (TransitionState)this.argument, timestamp, flag, null);
                break;
            }
        }
    }
}
