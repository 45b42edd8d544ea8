package billing

import android.content.Intent
import android.graphics.drawable.Drawable
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Where a way to pay gets its icon: the payment providers known to the app, by type and provider.
 * The payment vault (app.payment2.PaymentMethodsViewModel and its adapters) also loads and changes
 * the user's saved payment methods through it.
 */
interface BasketRepository {
    fun getIcon(type: String, provider: String): Drawable

    /** The signed-in user's saved payment methods. */
    fun getPaymentMethods(): Single<PaymentMethodListModel>

    /** The payment definitions: the kinds of payment method the user can add. */
    fun searchRalteNo(): Single<PaymentDefinitionListModel>

    /**
     * Adds a payment method of [definition]: an intent to launch while the provider needs a step of
     * its own (its result comes back as [data]), nothing once the method is added.
     */
    fun beginPurchase(definition: PaymentDefinitionModel, data: Intent?): Maybe<Intent>

    /** Deletes the saved [method]. */
    fun removePaymentMethod(method: PaymentMethodModel): Completable
}
