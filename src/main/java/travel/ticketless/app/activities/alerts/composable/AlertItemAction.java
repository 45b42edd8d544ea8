/*
 * A click callback for an alert item: it launches a coroutine block on the given scope with the
 * given state, then passes the alert to onAlertClick and returns Unit. kind chooses which block is
 * built: 0 builds the AlertContent block, and any other value builds the AlertItem block.
 */
package travel.ticketless.app.activities.alerts.composable;

import app.coroutines.CoroutineHelper;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import travel.ticketless.app.activities.alerts.AlertsContract$Model$Alert;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AlertItemAction implements Function0 {
    public final int kind;
    public final AlertsContract$Model$Alert alert;
    public final Function1 onAlertClick;
    public final CoroutineScope scope;
    public final de.charlex.compose.b_2 state;

    public AlertItemAction(CoroutineScope scope, Function1 onAlertClick, AlertsContract$Model$Alert alert, de.charlex.compose.b_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.onAlertClick = onAlertClick;
        this.alert = alert;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 takes the default branch, which differs only in the block class it
        // constructs.
        switch (this.kind) {
            case 0:
                {
                    AlertsViewKt$AlertItem$AlertContent$1$1$1$1$1 block = new AlertsViewKt$AlertItem$AlertContent$1$1$1$1$1(this.state, null);
                    // The two nulls and the trailing 3 are handed to CoroutineHelper.launch as
                    // they are, with the block as the work to run.
                    CoroutineHelper.launch(this.scope, null, null, block, 3);
                    // onAlertClick is invoked after the launch call returns, in the same call, in
                    // both branches.
                    this.onAlertClick.invoke(this.alert);
                    return Unit.INSTANCE;
                }
            default:
                {
                    AlertsViewKt$AlertItem$1$1$1$1$1 block = new AlertsViewKt$AlertItem$1$1$1$1$1(this.state, null);
                    CoroutineHelper.launch(this.scope, null, null, block, 3);
                    this.onAlertClick.invoke(this.alert);
                    return Unit.INSTANCE;
                }
        }
    }
}
