/*
 * Maps values in the gifting view model's Rx chains, with kind choosing between two jobs. Kind 0
 * turns a BasketContainer into a basket request against the view model's repository and reports
 * its loading and error states as side effects. Any other kind turns an optional selected date
 * into a window of date items built by createDateItem.
 */
package app.billing

import app.result.BasketResult
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import io.reactivex.rxjava3.functions.Function
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.Optional

class BasketDateMapper(private val viewModel: GiftingViewModel, private val kind: Int) : Function<Any, Any> {

        override fun apply(it: Any): Any {
            when (kind) {
                0 -> {
                    val container = it as BasketContainer
                    // The loading state is posted and selectedRecipient is cleared before the
                    // request starts, so a new basket never carries the previous recipient.
                    viewModel.loadingState.postValue(BasketResult.LoadingState(null))
                    viewModel.selectedRecipient = null

                    // The product type is Smartcard only for a SmartcardProductModel, and Ticket
                    // otherwise. doOnError posts a failure as an error state and onErrorComplete
                    // then drops it, so the Maybe completes empty instead of failing the
                    // surrounding stream.
                    return viewModel.basketRepository.basket(
                        container.product.code,
                        container.variant.code,
                        if (container.product is SmartcardProductModel) CreateBasketProductType.Smartcard else CreateBasketProductType.Ticket,
                        container.quantity
                    )
                        .map(BasketOutcomeMapper(0, container))
                        .doOnError(BasketConsumer(viewModel, 0))
                        .toMaybe()
                        .onErrorComplete()
                }
                else -> {
                    val optional = it as Optional<*>
                    // The window spans as many days as WeekDay has entries.
                    val dayCount = WeekDay.entries.size
                    val selected = optional.orElse(null) as ZonedDateTime?
                    if (selected == null) {
                        // With no selection, the window starts today at midnight and no item is
                        // marked.
                        val today = ClockAndCurveUtils.now(viewModel.clock).with(LocalTime.MIN)
                        return buildList {
                            for (i in 0 until dayCount) {
                                add(today.plus(ClockAndCurveUtils.days(i)))
                            }
                        }.map { viewModel.createDateItem(it, false) }
                    }
                    val selectedDate = optional.get() as ZonedDateTime
                    // Example with dayCount 7 and a selection 10 days after today's midnight: the
                    // loop moves start to day 7, then stops because day 14 is past the selection,
                    // so the window covers days 7 to 13. A selection before today leaves start at
                    // today.
                    var start = ClockAndCurveUtils.now(viewModel.clock).with(LocalTime.MIN)
                    // Move forward one whole range at a time until the selected date falls inside it
                    while (start.plus(ClockAndCurveUtils.days(dayCount)).with(LocalTime.MIN) <= selectedDate) {
                        start = start.plus(ClockAndCurveUtils.days(dayCount))
                    }
                    // An item is marked only when it equals selectedDate, and ZonedDateTime
                    // equality compares date, time and zone, so only a selection at the start of
                    // its day in the same zone is marked.
                    return buildList {
                        for (i in 0 until dayCount) {
                            add(start.plus(ClockAndCurveUtils.days(i)))
                        }
                    }.map { viewModel.createDateItem(it, it == selectedDate) }
                }
            }
        }
    }
