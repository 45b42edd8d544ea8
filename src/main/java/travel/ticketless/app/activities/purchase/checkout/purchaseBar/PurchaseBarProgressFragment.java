/*
 * Fragment whose only behaviour is passing the purchase bar progress layout to its base class
 * constructor.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar;

import travel.ticketless.app.R;
import travel.ticketless.app.activities.BaseTicketlessFragment;

public final class PurchaseBarProgressFragment extends BaseTicketlessFragment {
    public PurchaseBarProgressFragment() {
        super(R.layout.fragment_purchase_bar_progress);
    }
}
