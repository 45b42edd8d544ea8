/*
 * Runs a product fetch as a WorkManager job using RxJava. createWork asks the ProductsManager for
 * products and converts the emitted value into a WorkManager Result, and it does the same for
 * errors.
 */
package co.zenbevo.android.lib.products_api.impl

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import app.dispatch5.MultiRoleAdapter
import app.products.ProductsManager
import app.products2.ProductMapper

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

public class ZenbeVoProductsWorker(
	appContext: Context,
	workerParams: WorkerParameters,
	val manager: ProductsManager
): RxWorker(appContext, workerParams) {
	
	override fun createWork(): Single<ListenableWorker.Result> {
		return manager.getProductsSingle(null).map<ListenableWorker.Result>(ProductMapper.PRODUCTS_MAPPER).let {
			// onErrorReturn makes the Single succeed with the adapter's Result whenever the fetch
			// or the mapping fails, so the error never reaches WorkManager as a failure.
			MultiRoleAdapter(5).let { adapter ->
				it.onErrorReturn(adapter as Function<Throwable, ListenableWorker.Result>)
			}
		}
	}
}
