/*
 * Implements PurchaseManager's checkout as RxJava pipelines. A paid checkout runs a basket task,
 * opens a payment session through getPaymentSession, and passes the result to
 * CheckoutFlatMapMaybe, which receives this manager. A free checkout goes straight to
 * submitCheckoutRequest, which chooses one of two authenticated submission routes from the gateway
 * client's enabled flag.
 */
package co.zenbevo.android.lib.purchase_api.impl

import android.content.Intent

import app.background.MultiTaskCallable

import app.dispatch3.DispatchFunction

import app.config2.ClientConfigSource

import app.map.RouteInfoFunction

import app.di.modules.PaymentConfig
import app.di.modules.PurchaseManager

import payment.PaymentGateway

import purchasedata.PurchaseService
import purchasedata.PurchaseRepository
import purchasedata.ToSingleMapper

import app.common.PaymentSessionFlatMap
import app.common.TypedDelegate

import checkoutflow.CheckoutFlatMapMaybe

import app.basket.BasketRepository

import account.AccountProvider
import app.settings.isEnabled
import accountapi.AuthenticatedUser

import app.index.IndexSource

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class ZenbeVoPurchaseManager(
	val billingClient: PurchaseService,
	private val basketRepository: BasketRepository,
	private val accountProvider: AccountProvider,
	private val paymentConfig: PaymentConfig,
	private val paymentGateway: PaymentGateway
): PurchaseManager {
	
	override fun checkout(
		basket: BasketModel,
		paymentMethod: PaymentMethodModel?,
		driverNotes: String?,
		deliveryDateTime: ZonedDateTime?,
		deliveryPostcode: String?,
		deliveryNotes: String?,
		loyaltyTag: CheckoutRequestAddressModel?,
		paymentContext: Intent?
	): Maybe<*> {
		return if (paymentMethod != null) {
			// Nothing here runs until the Maybe is subscribed. The callable, session and checkout
			// steps then run in sequence, and an error in any step ends the chain.
			Single.fromCallable(MultiTaskCallable(basketRepository as IndexSource, 7, paymentMethod))
				.flatMap(PaymentSessionFlatMap(paymentMethod, basket, this::getPaymentSession, paymentContext))
				.flatMapMaybe(CheckoutFlatMapMaybe(
					this,
					basket,
					paymentMethod,
					driverNotes,
					deliveryDateTime,
					deliveryPostcode,
					deliveryNotes,
					loyaltyTag,
					4
				))
		} else {
			// This throws when checkout is called rather than inside the returned Maybe, so
			// callers see it before subscribing. Only a positive unit value is rejected: 0 passes
			// and submits a free order, while 1 throws.
			if (basket.purchasePrice.grossAmount.unitValue > 0) { throw IllegalArgumentException("try to purchase non zero cost basket with no payment method") }
			// zero cost basket: submit the checkout without a payment and complete empty
			
			submitCheckoutRequest(CheckoutRequestModel(
				basket.basketId,
				null, null, null, 
				driverNotes,
				deliveryDateTime,
				deliveryPostcode,
				deliveryNotes,
				null, loyaltyTag
			)).andThen(Maybe.empty<Any>())
		}
	}
	
	/**
	 * Passed by reference into PaymentSessionFlatMap. It wraps the session arguments in a request
	 * function run for the authenticated user and maps that result with ToSingleMapper.SESSION.
	 */
	private fun getPaymentSession(
		url: String,
		apiKey: String,
		orgId: String,
		orgKey: String?,
		mediumCode: String?
	): Single<Any> {
		return (accountProvider as AccountApiClient).forUrl(
			RouteInfoFunction(this, url, apiKey, orgId, orgKey, mediumCode, 2) as (AuthenticatedUser) -> Single<Any>
		).map(ToSingleMapper.SESSION)
	}

	override fun submitCheckoutRequest(model: CheckoutRequestModel?): Completable {
		
		// The flag is read when submitCheckoutRequest is called, not when the returned Completable
		// is subscribed.
		val useGateway = (paymentGateway as ClientConfigSource).client.isEnabled()
		return when (useGateway) {
			true -> {
				// On this route the Completable fails with a timeout error if submission has not
				// completed within the client's configured number of seconds.
				val repository = paymentConfig as PurchaseRepository
				(repository.accountProvider as AccountApiClient).forUrl(DispatchFunction(repository, 15, model) as (AuthenticatedUser) -> Single<Any>)
					.flatMapCompletable(TypedDelegate(repository, 18, model) as io.reactivex.rxjava3.functions.Function<Any, Completable>)
					.timeout((repository.paymentGateway as ClientConfigSource).client.timeoutSeconds(), TimeUnit.SECONDS)
			}
				
			// The direct route sets no timeout of its own.
			false -> {
				(accountProvider as AccountApiClient).forUrlCompletable(DispatchFunction(this, 17, model) as (AuthenticatedUser) -> Completable)
			}
		}
		
	}
}
