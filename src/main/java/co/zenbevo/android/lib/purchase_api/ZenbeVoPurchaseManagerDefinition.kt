/*
 * Koin definition for ZenbeVoPurchaseManager. It resolves the PurchaseService, BasketRepository,
 * AccountProvider, PaymentConfig and PaymentGateway from the scope and passes them by name, so
 * reordering the constructor parameters cannot swap them.
 */
package co.zenbevo.android.lib.purchase_api

import org.koin.core.parameter.ParametersHolder as DefinitionParameters

import app.di.modules.PaymentConfig

import payment.PaymentGateway

import purchasedata.PurchaseService

import app.basket.BasketRepository

import account.AccountProvider

import co.zenbevo.android.lib.purchase_api.impl.ZenbeVoPurchaseManager


import org.koin.core.scope.Scope

class ZenbeVoPurchaseManagerDefinition : Function2<Scope, DefinitionParameters, ZenbeVoPurchaseManager> {

	/**
	 * Nothing is read from parameters. If any of the five types is unbound in the scope,
	 * resolution fails before a manager exists.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ZenbeVoPurchaseManager {
		val billingClient = scope.get<PurchaseService>()
		val basketRepository = scope.get<BasketRepository>()
		val accountProvider = scope.get<AccountProvider>()
		val paymentConfig = scope.get<PaymentConfig>()
		val paymentGateway = scope.get<PaymentGateway>()
		return ZenbeVoPurchaseManager(
			billingClient = billingClient,
			basketRepository = basketRepository,
			accountProvider = accountProvider,
			paymentConfig = paymentConfig,
			paymentGateway = paymentGateway
		)
	}
}
