/*
 * Base RecyclerView holder for wallet rows: subclasses bind a TicketItem, keep a selected flag and
 * supply release, while recycle does nothing unless overridden.
 */
package app.tickets.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import travel.ticketless.app.activities.main.tickets.wallet.WalletContract;

public abstract class WalletItemViewHolder extends RecyclerView.ViewHolder {
    public WalletItemViewHolder(View view) {
        super(view);
    }

    public abstract void bindItem(WalletContract.TicketItem walletContract$TicketItem);

    public abstract boolean isSelected();

    public abstract void setSelected(boolean z);

    public void recycle() {
    }

    public abstract void release();
}
