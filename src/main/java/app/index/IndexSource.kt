package app.index

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.basket.BasketRepository
import app.billing.PaymentSuccess
import app.navigation.LaunchIntent
import accountapi.AuthenticatedUser
import billing.BillingResults
import billing.PaymentInteractor
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodCreateRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import payment.PaymentDefinition
import payment.PaymentMethodOperation
import purchasedata.PurchaseService
import account.AccountProvider

class IndexSource(val delegate: PurchaseService, val source: PaymentInteractor, val converter: AccountProvider) : BasketRepository {

    /**
     * source must be a ReadOnlyIndexList, otherwise the cast throws ClassCastException.
     */
    fun findEntry(index: BillingResults): PaymentMethodOperation? = (source as ReadOnlyIndexList).find(index)

    /** The icon of the operation that pays this way; a blank one for a way the app can't pay with. */
    override fun getIcon(type: String, provider: String): Drawable =
        source.find(object : BillingResults {
            override val type = type
            override val provider = provider
        })?.icon ?: ColorDrawable(0)

    override fun getPaymentMethods(): Single<PaymentMethodListModel> =
        forUser { delegate.getPaymentMethods(it.token.getAuthorizationHeader()) }

    /** The payment definitions the app has an operation for. */
    override fun searchRalteNo(): Single<PaymentDefinitionListModel> =
        forUser { delegate.getPaymentDefinitions(it.token.getAuthorizationHeader()) }
            .map { list -> list.copy(items = list.items.filter { source.find(it) != null }) }

    /**
     * The definition's operation creates the payment method: a screen to launch (LaunchIntent), or
     * what its provider answered, which is saved as the user's new payment method.
     */
    override fun beginPurchase(definition: PaymentDefinitionModel, data: Intent?): Maybe<Intent> =
        Maybe.fromCallable<PaymentMethodOperation> { source.find(definition) }.toSingle()
            .flatMap { it.createPayment(definition.paymentDefinitionId, data, ::getPaymentManagementSession) }
            .flatMapMaybe { result ->
                if (result is LaunchIntent) Maybe.just(result.intent)
                else forUser {
                    val request = PaymentMethodCreateRequestModel(definition.paymentDefinitionId, providerSourceId = (result as PaymentDefinition).identifier.ifEmpty { null })
                    delegate.createPaymentMethod(it.token.getAuthorizationHeader(), request)
                }.ignoreElement().toMaybe()
            }

    override fun removePaymentMethod(method: PaymentMethodModel): Completable =
        converter.authorizedCompletable { delegate.removePaymentMethod(it.token.getAuthorizationHeader(), method.paymentMethodId) }

    /** The last used of the saved methods the app can pay with, else the first; none without one. */
    override fun loadDefaultPaymentMethod(): Single<PaymentSuccess> =
        getPaymentMethods().map { list ->
            val methods = list.items.filter { source.find(it) != null }
            PaymentSuccess(methods.firstOrNull { it.lastUsed } ?: methods.firstOrNull())
        }

    /** The provider's session for adding a payment method, decoded (a payment method's PaymentDefinitionApi). */
    fun getPaymentManagementSession(provider: String): Single<*> =
        forUser { delegate.getPaymentManagementSession(it.token.getAuthorizationHeader(), provider) }.map(SessionMapper.DECODE)

    /** A purchase API call made for the signed-in user. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> forUser(call: (AuthenticatedUser) -> Single<T>): Single<T> =
        converter.authorizedSingle { call(it) as Single<Any> } as Single<T>
}
