/*
 * Koin definition that builds a PurchaseRepository from the PurchaseService, AccountProvider and
 * PaymentGateway bound in the scope, passing them positionally in that order.
 */
package co.zenbevo.android.lib.purchase_api

import org.koin.core.parameter.ParametersHolder as DefinitionParameters

import payment.PaymentGateway

import purchasedata.PurchaseService
import purchasedata.PurchaseRepository

import account.AccountProvider


import org.koin.core.scope.Scope

class PurchaseRepositoryDefinition: Function2<Scope, DefinitionParameters, PurchaseRepository> {
	/**
	 * The parameters argument is ignored, so each of the three dependencies must be bound in the
	 * scope.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseRepository {
		val billingClient = scope.get<PurchaseService>()
		val accountProvider = scope.get<AccountProvider>()
		val paymentGateway = scope.get<PaymentGateway>()
		return PurchaseRepository(
			billingClient,
			accountProvider,
			paymentGateway
		)
	}
}
