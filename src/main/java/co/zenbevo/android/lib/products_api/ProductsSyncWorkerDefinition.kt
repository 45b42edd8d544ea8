/*
 * Builds a ProductsSyncWorker for the Koin container by taking the Android Context, the
 * ProductsRepository and the ArrivalSettings out of the given scope. It then passes them to the
 * worker's constructor in that order.
 */
package co.zenbevo.android.lib.products_api

import android.content.Context

import org.koin.core.parameter.ParametersHolder as DefinitionParameters

import app.contracts.ArrivalSettings

import products.ProductsRepository

import app.products2.ProductsSyncWorker

import kotlin.jvm.functions.Function2

import org.koin.core.scope.Scope

public class ProductsSyncWorkerDefinition: Function2<Scope, DefinitionParameters, ProductsSyncWorker> {
	
	/**
	 * The parameters argument is not read. If any of the three types has no binding in the scope,
	 * the lookup fails and no worker is built.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductsSyncWorker {
		val context = scope.get<Context>()
		val repo = scope.get<ProductsRepository>()
		val arrivalSettings = scope.get<ArrivalSettings>()
		return ProductsSyncWorker(
			context,
			repo,
			arrivalSettings
		)
	}
}
