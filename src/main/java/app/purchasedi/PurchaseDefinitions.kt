package app.purchasedi

import app.billing.CheckoutState
import app.coupon.CouponState
import app.giftingflow.GiftingState
import app.main.handlers.PurchaseNavigation
import app.operatorlist.OperatorListState
import app.postpurchase.PostPurchaseState
import app.productlist.ProductListState
import app.smartcardaddress.SmartcardAddressEntryState
import app.smartcardname.SmartcardNameEntryState
import app.smartcardproducts.SmartcardProductListState
import app.traveltoken.SelectTravelTokenState
import app.checkout.ProductVariantsRepository
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scoped definitions of the purchase screens' states (app.main.PurchaseBindings 24): each one
 * resolves the purchase coordinator of the PurchaseActivity scope and hands it out as [stateType],
 * so every screen of one purchase talks to the same coordinator.
 */
class PurchaseDefinitions(val stateType: KClass<*>) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The cast fails at once if the coordinator does not fill this screen's role.
        return stateType.java.cast(scope.get<PurchaseNavigation>())
    }

    companion object {
        @JvmField val SELECT_TRAVEL_TOKEN_STATE = PurchaseDefinitions(SelectTravelTokenState::class)
        @JvmField val CHECKOUT_STATE = PurchaseDefinitions(CheckoutState::class)
        @JvmField val COUPON_STATE = PurchaseDefinitions(CouponState::class)
        @JvmField val GIFTING_STATE = PurchaseDefinitions(GiftingState::class)
        @JvmField val OPERATOR_LIST_STATE = PurchaseDefinitions(OperatorListState::class)
        @JvmField val POST_PURCHASE_STATE = PurchaseDefinitions(PostPurchaseState::class)
        @JvmField val PRODUCT_LIST_STATE = PurchaseDefinitions(ProductListState::class)
        @JvmField val VARIANT_SELECTION_STATE = PurchaseDefinitions(ProductVariantsRepository::class)
        @JvmField val SMARTCARD_PRODUCT_LIST_STATE = PurchaseDefinitions(SmartcardProductListState::class)
        @JvmField val SMARTCARD_NAME_ENTRY_STATE = PurchaseDefinitions(SmartcardNameEntryState::class)
        @JvmField val SMARTCARD_ADDRESS_ENTRY_STATE = PurchaseDefinitions(SmartcardAddressEntryState::class)
    }
}
