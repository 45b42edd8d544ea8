/*
 * Builds an OutboundTripsViewModel, then subscribes a DispatchConsumer to its tripsRequest stream
 * before handing the view model to Koin. The resulting subscription is stored in the view model's
 * own CompositeDisposable, so disposing that composite also disposes the subscription.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.dispatch2.DispatchConsumer
import app.reserve.outbound.OutboundTripsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveOutboundViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        val viewModel = OutboundTripsViewModel(
            settings = scope.get(),
            reservationsApi = scope.get(),
            clock = scope.get()
        )
        // The consumer receives the view model itself, so emissions from tripsRequest are passed
        // to a handler holding that same view model.
        val disposable: Disposable = viewModel.tripsRequest.subscribe(DispatchConsumer(4, viewModel))
        val compositeDisposable: CompositeDisposable = viewModel.compositeDisposable
        // Because the subscription is registered here, clearing or disposing the view model's
        // composite also ends it.
        compositeDisposable.add(disposable)
        return viewModel
    }
}
