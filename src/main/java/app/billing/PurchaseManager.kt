package app.billing

import android.content.Intent
import account.AccountProvider
import app.common.TypedDelegate
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestItemModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestModel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The checkout screen's side of a purchase (GiftingViewModel's basketRepository): [api] is the
 * purchase API (app.di.modules.PurchaseManager, ZenbeVoPurchaseManager) the checkout goes to;
 * [baskets] are the purchase API's basket calls, made for the user of [accountProvider].
 */
class PurchaseManager(
    val api: app.di.modules.PurchaseManager,
    val baskets: Baskets,
    val accountProvider: AccountProvider,
) {

    /**
     * Checks out the basket of [data] through [api] with the payment context [intent]; the single
     * gives the purchase outcome (TypedDelegate 26). [type] is the product type the caller shows.
     */
    fun checkout(data: PurchaseData, type: CreateBasketProductType, intent: Intent?): Single<Any> {
        return Single.just<Any>(data).flatMap(TypedDelegate(26, intent, this, false) as Function<Any, SingleSource<Any>>)
    }

    /**
     * A new basket holding one [variant] of [product], priced with [couponCode] (null for none). A
     * basket that can't be made completes empty, so the checkout waits for the next selection.
     */
    fun createBasket(product: Product, variant: ProductVariant, couponCode: String? = null): Maybe<BasketModel> =
        priceBasket(product, variant, couponCode).toMaybe().onErrorComplete()

    /** The same basket, or the purchase API's refusal (a coupon it doesn't take, CouponNotFound, ...) as the error. */
    fun priceBasket(product: Product, variant: ProductVariant, couponCode: String?): Single<BasketModel> {
        val type = if (product is SmartcardProductModel) CreateBasketProductType.Smartcard else CreateBasketProductType.Ticket
        val request = CreateBasketRequestModel(listOf(CreateBasketRequestItemModel(product.code, variant.code, type, 1)), couponCode)
        return (accountProvider as AccountApiClient).execute { baskets.createBasket(it?.token?.getAuthorizationHeader() ?: "", request).map<Any> { basket -> basket } }
            .map { it as BasketModel }
    }

    /** The basket again, now a gift to [recipient] (an email address). */
    fun setRecipient(basket: BasketModel, recipient: String): Single<BasketModel> =
        accountProvider.authorizedSingle { baskets.setRecipient(it.token.getAuthorizationHeader(), basket.basketId, recipient).map<Any> { b -> b } }
            .map { it as BasketModel }

    /** The basket again, bought for the user themself. */
    fun removeRecipient(basket: BasketModel): Single<BasketModel> =
        accountProvider.authorizedSingle { baskets.removeRecipient(it.token.getAuthorizationHeader(), basket.basketId).map<Any> { b -> b } }
            .map { it as BasketModel }

    /** The purchase API's basket calls; each sends the signed-in user's authorization header (a guest's basket an empty one). */
    interface Baskets {
        @POST("/basket")
        fun createBasket(@Header("Authorization") authorization: String, @Body request: CreateBasketRequestModel): Single<BasketModel>

        @PUT("/basket/{basketId}/recipient")
        fun setRecipient(
            @Header("Authorization") authorization: String,
            @Path("basketId") basketId: String,
            @Query("email") recipient: String,
        ): Single<BasketModel>

        @DELETE("/basket/{basketId}/recipient")
        fun removeRecipient(@Header("Authorization") authorization: String, @Path("basketId") basketId: String): Single<BasketModel>
    }

    companion object {
        /** The product type of [basket], as the gifting screen decides it (GiftingViewModel.productTypeOf). */
        @JvmStatic
        fun productTypeOf(basket: BasketModel): CreateBasketProductType = GiftingViewModel.productTypeOf(basket)
    }
}
