package services

import app.reserve2.ReserveViewModel
import app.sessions.cache.SessionCacheAction
import app.sessions.cache.SessionRefreshConsumer
import app.sessions.cache.SessionRefreshErrorConsumer
import app.store.StoreRegistry
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopListModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import session.SessionListConverter
import sessions.SessionSpec
import state.LoadingState
import state.Outcome

/**
 * A step of a chain, picked by kind; primary and secondary are what that kind works on. Kind 23 is
 * the initialization of ZenbeVoSessionsManager.startSession (primary the SessionSpec, secondary the
 * manager), applied to the copy of the published states that BackgroundTask kind 15 hands over.
 * Kind 22 is the destination stop query of the reservation flow (primary the ReserveViewModel,
 * secondary the origin stop).
 */
class LoggingService(val primary: Any?, val kind: Int, val secondary: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any =
        when (kind) {
            22 -> {
                // The destination stops of the reservation flow (reserve SelectDestinationFragment):
                // the chosen route's stops onward from the origin (secondary), as the stop list the picker reads
                // (ReserveResultHandler 5).
                val viewModel = primary as ReserveViewModel
                val route = value as ReservableRouteModel
                viewModel.repository.fetchAvailability(route, route.direction, secondary as ReservableStopModel)
                    .map { ReservableStopListModel(it.stops) }
            }
            23 -> {
                val spec = primary as SessionSpec
                val manager = secondary as ZenbeVoSessionsManager
                @Suppress("UNCHECKED_CAST")
                val states = value as MutableMap<String, Outcome>
                // The key publishState caches a loaded list under.
                val cached = (manager.storeProvider as StoreRegistry).getStore(StoreType.USER)
                    .get("${spec.type}_session_list_model", SessionListConverter) as SessionListModel?
                if (cached != null && !cached.hasFewUpcoming(manager.clock)) {
                    // Enough upcoming sessions in the cache: it is published as it is.
                    Completable.fromAction(SessionCacheAction(manager, states, cached, spec))
                } else {
                    // Otherwise loading (with what the cache holds) until the fetch answers; a failed
                    // fetch keeps the cached list where there is one.
                    manager.publishState(states, LoadingState(cached), spec.type, false)
                    manager.fetchSession(manager.sessionApi, spec.type)
                        .doOnSuccess(SessionRefreshConsumer(manager, states, spec, 0))
                        .doOnError(
                            if (cached != null) SessionRefreshErrorConsumer(manager, states, cached, spec)
                            else SessionRefreshConsumer(manager, states, spec, 1)
                        )
                        .ignoreElement()
                        .onErrorComplete()
                }
            }
            // The product list's products (TaskDispatcher kind 13; primary the TicketsViewModel, secondary the selected
            // smart card id): all of them without a card; for a card, those its smart card products name.
            11 -> {
                val products = value as List<*>
                val smartcardId = secondary as java.util.Optional<*>
                if (!smartcardId.isPresent) io.reactivex.rxjava3.core.Single.just(products)
                else ((primary as productlist.nav.TicketsViewModel).filterRepository.refresh()).map { cardProducts ->
                    products.filter { product -> cardProducts.any { it.productId == (product as co.zenbevo.android.lib.models_common.products.ProductModel).productId } }
                }
            }
            else -> throw UnsupportedOperationException("apply in kind $kind")
        }
}
