/*
 * Holds the product list state for the variant selection screen. Query results and product rows
 * come in through BehaviorSubjects and are combined on the io scheduler. ResultsHandler case 1
 * then posts each combined list to items. contractedState is read by ResultsHandler case 0 when it
 * logs the target state.
 */
package app.checkout

import androidx.lifecycle.MutableLiveData
import bundle.AnalyticsHost
import com.stripe.android.ui.core.elements.e_2
import app.products2.ProductRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import queries.ProductResults
import app.util2.ObservableCombiner
import app.variantselection.VariantSelectionContract
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import java.util.Optional
import productlist.nav.BaseViewModel

class ProductsViewModel(val analytics: AnalyticsHost, val repository: ProductRepository) : BaseViewModel(), VariantSelectionContract
{
	// Starts with an empty list, so combineLatest needs only the first query result before it
	// emits.
	val productsSubject = BehaviorSubject.createDefault<List<ListItem>>(listOf())
	val querySubject = BehaviorSubject.create<List<ProductVariantModel>>()
	val selectionSubject = BehaviorSubject.create<Optional<String>>()
	val disposables = CompositeDisposable()

	val contractedState = MutableLiveData(false)
	val items = MutableLiveData<List<ListItem>>()

	init
	{
		val io = Schedulers.io()

		// switchMap drops the previous ProductResults lookup when a new query arrives, and the
		// output is posted with postValue because it arrives off the main thread.
		disposables.add(
			ObservableCombiner.combineLatest(
				querySubject.subscribeOn(io).observeOn(io).switchMap(ProductResults(11, this)),
				productsSubject,
				e_2(18)
			).subscribeBy(onNext = ResultsHandler(this, 1))
		)
	}

	override fun onCleared()
	{
		super.onCleared()
		// Disposing stops the subscription so nothing is posted after the view model is cleared.
		disposables.dispose()
	}
}
