/*
 * Function0 that calls scrollToTicketOrDefer on the fragment with a count, title and subtitle
 * fixed at construction, unlike TicketCountInvoker, which reads the list size when called.
 */
package app.tickets.wallet;

import kotlin.jvm.functions.Function0;

import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment;

import kotlin.Unit;

public final class TicketListRefreshAction implements Function0 {
    public final TicketListFragment fragment;
    public final String title;
    public final String subtitle;
    public final int count;

    public TicketListRefreshAction(TicketListFragment ticketListFragment, String str, String str2, int i) {
        this.fragment = ticketListFragment;
        this.title = str;
        this.subtitle = str2;
        this.count = i;
    }

    @Override // functions.ComposeNodeFactory
    public final Object invoke() {
        TicketListFragment ticketListFragment = this.fragment;
        String str = this.title;
        String str2 = this.subtitle;
        // The count goes first, followed by title and subtitle.
        ticketListFragment.scrollToTicketOrDefer(this.count, str, str2);
        return Unit.INSTANCE;
    }
}
