/*
 * Supplies the Compose content for three kinds of arrival rows, and `kind` picks both how `holder`
 * is cast and how the stop-monitoring card is drawn. Each branch either takes the skip path or
 * builds the card. On the build path it reuses or creates a callback bound to the holder's
 * stopArrivalMonitoring, kept in the composer's remembered slot between calls `W` and `q`. It then
 * hands that callback to StopMonitoringNotice.StopMonitoringCard. The holder's runtime class must
 * match `kind`: 0 needs ArrivalViewHolder, 1 needs ScheduledViewHolder, and any other value needs
 * SingleViewHolder, or the cast throws ClassCastException.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import composition.ComposeEmptyState;
import androidx.compose.runtime.Composer;

import callables.RememberedValue;

import holders.ArrivalsHolder;
import app.alerts.ui.StopMonitoringNotice;

import kotlin.Unit;

/**
 * Acts as a Kotlin two-argument function taking the Composer and the changed-flags Number, and
 * always returns Unit.INSTANCE.
 */
public final class ArrivalsViewHolderContent implements Function2 {
    /**
     * Branch selector fixed at construction: 0 and 1 have their own cases, and every other value,
     * negatives included, runs the default branch.
     */
    public final int kind;
    /**
     * Declared as ArrivalsHolder but cast inside invoke to the concrete holder class that `kind`
     * expects.
     */
    public final ArrivalsHolder holder;

    public ArrivalsViewHolderContent(ArrivalsHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
                // Nothing changed and the composer allows skipping
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.D()) {
                    composerImpl.Q();
                } else {
                    composerImpl.W(1643054687);
                    ArrivalViewHolder arrivalViewHolder = (ArrivalViewHolder) this.holder;
                    boolean i2 = composerImpl.i(arrivalViewHolder);
                    Object M3 = composerImpl.M();
                    // The callback is rebuilt when `i` reports true for this holder or the slot
                    // read by `M` still holds ComposeEmptyState.EMPTY. Otherwise the earlier
                    // instance is reused, so the card receives the same function object across
                    // recompositions.
                    if (i2 || M3 == ComposeEmptyState.EMPTY) {
                        // Wraps the holder's stopArrivalMonitoring method, named by its name and
                        // its JVM descriptor "()V", which takes no arguments and returns nothing.
                        M3 = new ArrivalsAdapter$GroupedViewHolder$1$1$1$1(0, arrivalViewHolder, ArrivalViewHolder.class, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0);
                        composerImpl.g0(M3);
                    }
                    RememberedValue rememberedValue = (RememberedValue) M3;
                    composerImpl.q(false);
                    // Kinds 0 and the default pass false as the first argument and 1 as the last,
                    // whereas kind 1 passes the holder's live value and 0.
                    StopMonitoringNotice.StopMonitoringCard(false, (Function0) rememberedValue, 0, composerImpl, 1);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl2 = (androidx.compose.runtime.d_2) composer2;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl2.D()) {
                    composerImpl2.Q();
                } else {
                    // Read before the remembered-callback step on every non-skipped pass. If
                    // `live` holds null, unboxing throws NullPointerException.
                    boolean booleanValue = ((Boolean) ((ScheduledViewHolder) this.holder).live.getValue()).booleanValue();
                    composerImpl2.W(1991801198);
                    ScheduledViewHolder scheduledViewHolder = (ScheduledViewHolder) this.holder;
                    boolean i3 = composerImpl2.i(scheduledViewHolder);
                    Object M4 = composerImpl2.M();
                    if (i3 || M4 == ComposeEmptyState.EMPTY) {
                        M4 = new ArrivalsAdapter$ScheduledViewHolder$1$1$1$1(0, scheduledViewHolder, ScheduledViewHolder.class, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0);
                        composerImpl2.g0(M4);
                    }
                    RememberedValue rememberedValue2 = (RememberedValue) M4;
                    composerImpl2.q(false);
                    StopMonitoringNotice.StopMonitoringCard(booleanValue, (Function0) rememberedValue2, 0, composerImpl2, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl3 = (androidx.compose.runtime.d_2) composer3;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl3.D()) {
                    composerImpl3.Q();
                } else {
                    composerImpl3.W(238167891);
                    SingleViewHolder singleViewHolder = (SingleViewHolder) this.holder;
                    boolean i4 = composerImpl3.i(singleViewHolder);
                    Object M5 = composerImpl3.M();
                    if (i4 || M5 == ComposeEmptyState.EMPTY) {
                        M5 = new ArrivalsAdapter$SingleViewHolder$1$1$1$1(0, singleViewHolder, SingleViewHolder.class, "stopArrivalMonitoring", "stopArrivalMonitoring()V", 0);
                        composerImpl3.g0(M5);
                    }
                    RememberedValue rememberedValue3 = (RememberedValue) M5;
                    composerImpl3.q(false);
                    StopMonitoringNotice.StopMonitoringCard(false, (Function0) rememberedValue3, 0, composerImpl3, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
