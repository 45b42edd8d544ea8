/*
 * Function2 that takes two strings and asks the fragment to scroll with them. It passes the
 * captured ticket list's size as the count, and the size is read at call time, so later changes to
 * the list are reflected.
 */
package app.tickets.wallet;

import java.util.List;

import kotlin.jvm.functions.Function2;

import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment;

import kotlin.Unit;

public final class TicketCountInvoker implements Function2 {
    public final int kind;
    public final TicketListFragment fragment;
    public final List tickets;


    public TicketCountInvoker(TicketListFragment ticketListFragment, List list, int i) {
        this.kind = i;
        this.fragment = ticketListFragment;
        this.tickets = list;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both arguments must be Strings, or these casts throw.
        String str = (String) obj;
        String str2 = (String) obj2;
        List list = this.tickets;
        TicketListFragment ticketListFragment = this.fragment;
        // Kind 0 and every other kind take the same path.
        switch (i) {
            case 0:
                int size = list.size();
                ticketListFragment.scrollToTicketOrDefer(size, str, str2);
                return Unit.INSTANCE;
            default:
                int size2 = list.size();
                ticketListFragment.scrollToTicketOrDefer(size2, str, str2);
                return Unit.INSTANCE;
        }
    }
}
