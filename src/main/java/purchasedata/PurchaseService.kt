package purchasedata

import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.PaymentSessionRequestModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The purchase API's checkout calls (created by ApiRetrofitClient in SingleDefinition 10). Every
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
}
