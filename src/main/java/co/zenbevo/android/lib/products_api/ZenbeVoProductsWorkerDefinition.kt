/*
 * Supplies Koin with ZenbeVoProductsWorker instances by resolving a Context, the WorkerParameters
 * and a ProductsManager from the scope and handing them to the worker's constructor.
 */
package co.zenbevo.android.lib.products_api

import android.content.Context

import androidx.work.WorkerParameters

import org.koin.core.parameter.ParametersHolder as DefinitionParameters

import app.products.ProductsManager

import co.zenbevo.android.lib.products_api.impl.ZenbeVoProductsWorker

import kotlin.jvm.functions.Function2

import org.koin.core.scope.Scope

public class ZenbeVoProductsWorkerDefinition: Function2<Scope, DefinitionParameters, ZenbeVoProductsWorker> {
	
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ZenbeVoProductsWorker {
		val context = scope.get<Context>()
		// WorkerParameters come from the scope and not from the parameters argument, so the scope
		// must hold a binding for them.
		val params = scope.get<WorkerParameters>()
		val productsManager = scope.get<ProductsManager>()
		return ZenbeVoProductsWorker(
			context,
			params,
			productsManager
			)
	}
	
}
