package tripsupport

import app.result.BasketResult
import app.ui.support.SmartcardProductMapper
import io.reactivex.rxjava3.core.Observable

/** The feed's vehicles, each state passed on once until it changes. */
fun SmartcardProductMapper.observeTripProducts(): Observable<BasketResult.Outcome> =
    tripProducts.distinctUntilChanged()
