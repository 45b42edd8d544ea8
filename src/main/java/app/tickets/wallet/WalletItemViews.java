/*
 * Gives access to the wallet views: the item collection, the status text, the pull-to-refresh
 * view, the list and an image view.
 */
package app.tickets.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import travel.ticketless.app.ui.views.PullToRefreshView;

public interface WalletItemViews {
    Collection getItems();

    TextView getStatusText();

    PullToRefreshView getRefreshView();

    RecyclerView getRecyclerView();

    ImageView getImageView();
}
