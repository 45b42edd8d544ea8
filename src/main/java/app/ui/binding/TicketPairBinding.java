/*
 * Holds two TicketView references and a variant number from the caller. getRoot returns the first
 * ticket view for variants 0, 1 and any other value alike, so the variant never changes the root;
 * the second view is read through its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.ui.views.TicketView;

public final class TicketPairBinding implements ViewBinding {
    public final TicketView firstTicketView;
    public final TicketView secondTicketView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.firstTicketView;
            case 1:
                return this.firstTicketView;
            default:
                return this.firstTicketView;
        }
    }

    public TicketPairBinding(TicketView firstTicketView, TicketView secondTicketView, int i) {
        this.variant = i;
        this.firstTicketView = firstTicketView;
        this.secondTicketView = secondTicketView;
    }
}
