/*
 * Supplies three shared single-argument callbacks whose behavior is chosen by the integer kind
 * they were built with. Kinds 0 and 1 expect a TicketModel and any other kind expects a
 * TicketFilter; each branch casts its argument and returns null.
 */
package app.tickets3;

import app.tickets.state.TicketFilter;
import co.zenbevo.android.lib.models_common.tickets.TicketModel;

import kotlin.jvm.functions.Function1;

public final class TicketCallbackFunction implements Function1 {

    public static final TicketCallbackFunction TICKET_HANDLER_0 = new TicketCallbackFunction(0);
    public static final TicketCallbackFunction TICKET_HANDLER_1 = new TicketCallbackFunction(1);
    public static final TicketCallbackFunction TICKET_HANDLER_2 = new TicketCallbackFunction(2);

    public final int kind;

    public TicketCallbackFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object a) {
        // A wrong argument type fails with ClassCastException at the cast, since the cast is all a
        // branch does.
        switch (kind) {
            case 0:
                final TicketModel model = (TicketModel)a;
                return null;
            case 1:
                final TicketModel model2 = (TicketModel)a;
                return null;
            default:
                final TicketFilter filter = (TicketFilter)a;
                return null;
        }
    }

}
