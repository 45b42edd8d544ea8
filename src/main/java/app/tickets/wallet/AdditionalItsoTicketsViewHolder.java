/*
 * Wallet list row that shows how many additional ITSO tickets there are, as pluralised text. The
 * constructor finds the row's TextView and wraps it, with the root ConstraintLayout, in a binding.
 * bindItem formats the item's count with the plurals resource the owning adapter supplies.
 * Selection is a plain flag, and release and recycle do nothing.
 */
package app.tickets.wallet;

import app.ui.binding.TypedLayoutBinding;

import app.util2.ViewFinder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import travel.ticketless.app.activities.main.tickets.wallet.WalletContract;

public final class AdditionalItsoTicketsViewHolder extends WalletItemViewHolder {
    public final BaseTicketAdapter owner;
    public final TypedLayoutBinding binding;
    public boolean selected;

    public AdditionalItsoTicketsViewHolder(BaseTicketAdapter billingResults, View view) {
        super(view);
        this.owner = billingResults;
        int i = 2131363222;
        // The view must exist; if it does not, the error names the missing resource, found through
        // getResourceName.
        TextView textView = (TextView) ViewFinder.findChildView(view, 2131363222);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root view must be a ConstraintLayout, or the cast fails.
        this.binding = new TypedLayoutBinding((ConstraintLayout) view, textView, 0);
    }

    @Override // app.tickets.wallet.WalletItemViewHolder
    public final boolean isSelected() {
        return this.selected;
    }

    @Override // app.tickets.wallet.WalletItemViewHolder
    public final void setSelected(boolean z) {
        this.selected = z;
    }

    @Override // app.tickets.wallet.WalletItemViewHolder
    public final void bindItem(WalletContract.TicketItem walletContract$TicketItem) {
        // Only AdditionalItsoTickets items may be bound here, and any other item type throws.
        if (!(walletContract$TicketItem instanceof WalletContract.TicketItem.AdditionalItsoTickets)) {
            throw new IllegalStateException("Check failed.");
        }
        TextView sggdDetailText = this.binding.text;
        Resources resources = sggdDetailText.getContext().getResources();
        int pluralsId = this.owner.additionalTicketsPlural();
        WalletContract.TicketItem.AdditionalItsoTickets additionalItsoTickets = (WalletContract.TicketItem.AdditionalItsoTickets) walletContract$TicketItem;
        Object[] objArr = new Object[1];
        int i = additionalItsoTickets.getCount();
        objArr[0] = Integer.valueOf(i);
        // For example, a count of 3 picks the plural form for 3 and also fills 3 in as the format
        // argument.
        sggdDetailText.setText(resources.getQuantityString(pluralsId, i, objArr));
    }

    @Override
    public final void release() {
    }

    @Override
    public final void recycle() {
    }
}
