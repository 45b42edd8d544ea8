/*
 * Builds the next stream in the gifting view model's Rx chains, with kind choosing among three
 * mappings. Kind 0 resolves an optional id against the catalog, and kind 1 follows coupon changes
 * for a container. Every other kind pairs a container's basket with the current coupon.
 */
package app.billing

import app.functions.FlatMapFunction
import app.functions.SwitchMapFunction
import app.mapping.IdLookupFunction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class BasketStreamMapper(private val viewModel: GiftingViewModel, private val kind: Int) : Function<Any, Any> {

        override fun apply(it: Any): Any {
            return when (kind) {
                0 -> {
                    val id = (it as Optional<*>).orElse(null) as String?
                    if (id != null) {
                        viewModel.catalogRepository.observeAll().map(IdLookupFunction(id, 4, false))
                    } else {
                        Observable.just(Optional.empty<Any>())
                    }
                }
                // switchMapMaybe drops the previous coupon's inner Maybe each time couponSubject
                // emits, so only the newest coupon's result is delivered.
                1 -> viewModel.couponSubject
                    .switchMapMaybe(SwitchMapFunction(it as BasketContainer, 27, viewModel))
                else -> {
                    val basket = (it as BasketContainer).basket
                    if (basket != null) {
                        // firstOrError takes the first coupon value the subject delivers, and it
                        // errors if the subject completes without one.
                        viewModel.couponSubject
                            .firstOrError()
                            .flatMap(FlatMapFunction(viewModel, 29, basket))
                    } else {
                        // A container without a basket fails this Single with
                        // IllegalStateException.
                        Single.error<Any>(IllegalStateException("Basket is null"))
                    }
                }
            }
        }
    }
