/*
 * Reports two ticket counts: all tickets and the active ones.
 */
package app.tickets3;

public abstract interface TicketCounter {
    public abstract int getActiveTicketCount();
    public abstract int getTicketCount();
}
