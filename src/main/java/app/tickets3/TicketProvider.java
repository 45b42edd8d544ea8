/*
 * Base for anything that hands out a single ticket on request.
 */
package app.tickets3;

import co.zenbevo.android.lib.models_common.tickets.TicketModel;

public abstract class TicketProvider {

    public abstract TicketModel getTicket();

}
