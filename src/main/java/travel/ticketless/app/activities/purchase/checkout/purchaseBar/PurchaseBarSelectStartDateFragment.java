/*
 * Fragment whose only behaviour is passing the purchase bar start-date selection layout to its
 * base class constructor.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar;

import travel.ticketless.app.R;
import travel.ticketless.app.activities.BaseTicketlessFragment;

public final class PurchaseBarSelectStartDateFragment extends BaseTicketlessFragment {

    public PurchaseBarSelectStartDateFragment() {
        super(R.layout.fragment_purchase_bar_select_start_date);
    }
}
