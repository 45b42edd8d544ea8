/*
 * Re-calls one of GiftTicketActivity's composable members with the composer it receives. The kind
 * set at construction picks which: 0 Content, 1 GiftRecipient, 2 ActionButton, 3 TopBar, 4 Title,
 * and any other value Dialog. Every branch passes the stored changed flags through
 * updateChangedFlags and returns Unit.
 */
package app.gift.ui;

import travel.ticketless.app.activities.gift.GiftTicketActivity;

public final class GiftTicketContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final GiftTicketActivity activity;
    public final int changed;

    public GiftTicketContentLambda(GiftTicketActivity activity, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        GiftTicketActivity activity = this.activity;
        int changed = this.changed;
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // changed | 1 forces the lowest bit on, so stored flags of 6 become 7 before
                // updateChangedFlags; each branch uses the same expression.
                activity.Content(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
            case 1:
                activity.GiftRecipient(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
            case 2:
                activity.ActionButton(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
            case 3:
                activity.TopBar(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
            case 4:
                activity.Title(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
            default:
                activity.Dialog(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unitValue;
        }
    }
}
