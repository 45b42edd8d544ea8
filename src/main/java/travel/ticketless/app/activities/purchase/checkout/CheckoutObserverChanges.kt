package travel.ticketless.app.activities.purchase.checkout

import app.billing.BasketAdapter
import app.billing.CheckoutObserver
import app.billing.QuantityChanged
import io.reactivex.rxjava3.core.Observable

/**
 * The checkout rows' changes as the checkout screen reads them: one value per change of the
 * adapter's rows, true when it changes the price (a new quantity).
 */
internal val CheckoutObserver.changes: Observable<Boolean>
    get() = ((this as BasketAdapter).changes as Observable<*>).map { it is QuantityChanged }
