package purchasedata

import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.PaymentSessionRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentManagementSession
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodCreateRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The purchase API's checkout calls (created by ApiRetrofitClient in SingleDefinition 10), and its
 * payment method calls that the payment manager (app.index.IndexSource) makes. Every
 * call is made for a signed-in user and sends that user's authorization header.
 */
interface PurchaseService {
    /** Checks out a basket directly, without the payment gateway. */
    @POST("/checkout")
    fun createCheckout(@Header("Authorization") authorization: String, @Body request: CheckoutRequestModel): Completable

    /** Hands a checkout to the payment gateway; the answer says whether it is done or to ask again. */
    @POST("/checkout/{checkoutId}")
    fun submitCheckout(
        @Header("Authorization") authorization: String,
        @Body request: CheckoutRequestModel,
        @Path("checkoutId") checkoutId: String,
    ): Single<CheckoutResponseModel>

    /** The state of a checkout handed to the payment gateway. */
    @GET("/checkout/{checkoutId}")
    fun confirmCheckout(
        @Header("Authorization") authorization: String,
        @Path("checkoutId") checkoutId: String,
    ): Single<CheckoutResponseModel>

    /**
     * A payment session of the [provider] for a payment method and basket (a payment method's
     * PaymentApi call, RouteInfoFunction kind 2); the answer is the session's JSON as the provider
     * reads it.
     */
    @POST("/payment-session/{provider}")
    fun createPaymentSession(
        @Header("Authorization") authorization: String,
        @Path("provider") provider: String,
        @Body request: PaymentSessionRequestModel,
    ): Single<ResponseBody>

    /** The user's saved payment methods. */
    @GET("/payment-methods")
    fun getPaymentMethods(@Header("Authorization") authorization: String): Single<PaymentMethodListModel>

    /** Saves a payment method of a payment definition, with what its provider answered. */
    @POST("/payment-methods")
    fun createPaymentMethod(
        @Header("Authorization") authorization: String,
        @Body request: PaymentMethodCreateRequestModel,
    ): Single<PaymentMethodModel>

    @DELETE("/payment-methods/{paymentMethodId}")
    fun removePaymentMethod(
        @Header("Authorization") authorization: String,
        @Path("paymentMethodId") paymentMethodId: String,
    ): Completable

    /** The kinds of payment method the user can add. */
    @GET("/payment-definitions")
    fun getPaymentDefinitions(@Header("Authorization") authorization: String): Single<PaymentDefinitionListModel>

    /** The [provider]'s session for adding a payment method (its payload Base64-encoded). */
    @GET("/payment-management-session/{provider}")
    fun getPaymentManagementSession(@Header("Authorization") authorization: String, @Path("provider") provider: String): Single<PaymentManagementSession>
}
