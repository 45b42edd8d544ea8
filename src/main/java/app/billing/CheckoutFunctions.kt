/*
 * Bundles small RxJava operators for checkout into one class, where an integer mode picks the
 * behavior and each companion constant fixes one mode. Only the one-argument apply and test read
 * mode; the two-, five- and seven-argument applies ignore it. The seven-argument apply merges
 * basket, gifting, coupon, token, date, payment and address inputs into CheckoutData. The
 * five-argument apply derives a CheckoutInput screen state, and the two-argument apply decides
 * whether the purchase counts as standard.
 */
package app.billing

import android.content.Intent
import basket.BasketLoaded
import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import coupon.CouponData
import extensions.activationType
import extensions.validationType
import app.gifting.GiftingData
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.functions.Predicate
import app.account.LoadResult
import events.ArrivalEvents
import java.util.Optional

class CheckoutFunctions(val mode: Int) : Function<Any, Any>, Function7<Any, Any, Any, Any, Any, Any, Any, Any>, Function5<Any, Any, Any, Any, Any, Any>, Predicate<Any>, BiFunction<Any, Any, Any> {

    // True when there is no gift recipient, the variant is not manually activated and the product is no smartcard product
    override fun apply(o: Any, o2: Any): Any {
        val container = o as BasketContainer
        val recipient = (o2 as GiftingData).recipient
        var eligible = false
        if (recipient == null && container.variant.activationType() != ActivationType.ManualActivation) {
            val product = container.product
            // A product counts as smartcard when either its validation type says so or it is a
            // SmartcardProductModel, so both checks must fail for eligibility.
            if (product.validationType() != ValidationType.Smartcard && product !is SmartcardProductModel) {
                eligible = true
            }
        }
        return eligible
    }

    /**
     * Any mode without a branch, such as 2 through 6 or 11, casts the input to BasketModel, so any
     * other input type throws ClassCastException.
     */
    override fun apply(o: Any): Any {
        return when (mode) {
            0 -> ActionClicked
            1 -> DescriptionTapped
            7 -> DatePickerViewState(o as List<DatePickerItem>)
            // Any other action, or a success without a method, hands null to
            // ArrivalEvents.toOptional.
            8 -> ArrivalEvents.toOptional(((o as CheckoutAction) as? PaymentSuccess)?.paymentMethod)
            9 -> IntentReceived(o as Intent)
            else -> BasketLoaded(o as BasketModel)
        }
    }

    /**
     * Inputs are cast by position, so the combined sources must arrive in this order; CheckoutData
     * takes the token before the coupon, unlike the input order.
     */
    override fun apply(o0: Any, o1: Any, o2: Any, o3: Any, o4: Any, o5: Any, o6: Any): Any {
        val container = o0 as BasketContainer
        val giftingData = o1 as GiftingData?
        val couponData = o2 as CouponData?
        val tokenOptional = o3 as Optional<TravelTokenModel>?
        val dateViewState = o4 as DatePickerViewState
        val paymentMethodOptional = o5 as Optional<PaymentMethodModel>
        val addressOptional = o6 as Optional<CheckoutRequestAddressModel>?
        val basket = container.basket ?: throw IllegalArgumentException("basket cannot be null")
        // A missing basket throws IllegalArgumentException just before this. A null gifting,
        // coupon, token or address input throws NullPointerException through !!, while an empty
        // Optional becomes a null field.
        return CheckoutData(
            container.product,
            container.variant,
            basket,
            giftingData!!,
            tokenOptional!!.orElse(null),
            couponData!!,
            dateViewState,
            paymentMethodOptional.orElse(null),
            addressOptional!!.orElse(null)
        )
    }

    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
        t4: Any,
        t5: Any
    ): CheckoutInput {
        val authorized = t1 as Boolean
        val loadResult = t2 as LoadResult
        val container = t3 as BasketContainer
        val action = t4 as CheckoutAction?
        val selectionOptional = t5 as Optional<*>
        val basket = container.basket
        // The first match wins. For example, a signed-in, verified user with a basket, a
        // PaymentSuccess without a method and a basket needing a payment provider gets AddState,
        // even for a smartcard with no start date chosen.
        return when {
            !authorized -> SignInState
            !loadResult.verified -> ConfirmEmailState
            basket == null || action is PaymentLoading -> ProgressState
            action is PaymentSuccess && action.paymentMethod == null && basket.paymentProviderRequired -> AddState
            container.product.validationType() == ValidationType.Smartcard && !selectionOptional.isPresent -> SelectStartDateState
            else -> PaymentState
        }
    }

    override fun test(o: Any): Boolean {
        // Mode 6, and every mode other than 4 and 5, tests for a present basket.
        return when (mode) {
            4 -> o as Boolean
            5 -> (o as BasketContainer).basket == null
            else -> (o as BasketContainer).basket != null
        }
    }

    /**
     * Shared instances; each number is the mode that the one-argument apply and test switch on.
     */
    companion object {
        val TO_ACTION_CLICKED = CheckoutFunctions(0)
        val TO_CLOSED = CheckoutFunctions(1)
        val COMBINE_CHECKOUT = CheckoutFunctions(2)
        val RESOLVE_CHECKOUT_STATE = CheckoutFunctions(3)
        val IS_TRUE = CheckoutFunctions(4)
        val BASKET_MISSING = CheckoutFunctions(5)
        val BASKET_PRESENT = CheckoutFunctions(6)
        val LIST_TO_DATE_PICKER = CheckoutFunctions(7)
        val PAYMENT_METHOD_OPTIONAL = CheckoutFunctions(8)
        val INTENT_TO_RESULT = CheckoutFunctions(9)
        val BASKET_TO_LOADED = CheckoutFunctions(10)
        val IS_STANDARD_PURCHASE = CheckoutFunctions(11)
    }
}
