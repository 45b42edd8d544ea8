// kotlinx.coroutines' internal ThreadState is named directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.alerts2.AlertRepository
import app.result.BasketResult
import app.cache.CacheReader
import androidx.core.view.ViewCompat
import androidx.room.Room
import app.config2.StripeLambdas
import androidx.core.view.WindowInsetsCompat
import app.account.LoadResult
import app.main.MainActivityDependencies
import com.google.android.gms.maps.model.Marker
import app.map.marker.DisplayedMarker
import app.main.handlers.MainNavigator
import app.parameters.DefinitionParameters
import payment.PaymentService as PaymentCache
import app.paymentmethods.SelectablePaymentMethodsLiveData
import app.payments.PaymentMethodSource
import stopquery.StopQueryDao
import app.transit.stops.StopListSync
import app.transit.stops.TransitStopRepository
import app.tripalerts.TripAlertsSet
import app.trip.events.EndEvent
import app.trip.events.StartEvent
import app.trip.events.TripEvent
import app.trip.events.TripRecord
import app.util2.clearFocusAndHideKeyboard
import app.util2.postDeferred
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.location.GPSLocationModel
import com.stripe.android.model.PaymentMethod
import com.stripe.android.ui.core.elements.FormItemSpec
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import org.koin.core.scope.Scope
import java.util.Optional
import java.util.UUID
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * One class serves many unrelated two-argument callbacks, and kind picks the branch. Each branch
 * casts p1 and p2 to the types it expects, so an argument of the wrong type throws
 * ClassCastException even where the branch ignores it.
 */
class SwitchFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // If the Optional is null or empty, or no route is selected, the alerts come back
                // unchanged, null included. With selected route A, an alert on routes [B] is
                // dropped, one on [A, C] is kept and one with no routes is kept.
                val alerts = p1 as List<Alert>?
                val enabledRoutes = (p2 as Optional<List<SelectableTransitRoute>>?)
                    ?.orElse(null)
                    ?.asSequence()
                    ?.filter { it.isSelected == true }
                    ?.toList()
                    ?.takeIf { it.isNotEmpty() }
                    ?: return alerts

                // Alerts without routes are always kept
                alerts!!.asSequence()
                    .filter {
                        val routes = it.routes.takeIf { routes -> routes.isNotEmpty() }
                        // Routes are matched by comparing the route string against each selected
                        // route's name, so the check costs alert routes times selected routes.
                        routes == null || routes.any { route -> enabledRoutes.any { enabledRoute -> enabledRoute.name == route } }
                    }
                    .toList()
            }
            1 -> {
                // The definition parameters are cast but unused, and every registered
                // PaymentMethodSource is passed to the live data.
                val scope = p1 as Scope
                p2 as DefinitionParameters
                SelectablePaymentMethodsLiveData(
                    scope.getAll<PaymentMethodSource>(),
                    scope.get<PaymentCache>()
                )
            }
            // Returns the Boolean accumulator unchanged whatever the element is.
            2 -> {
                p1 as Boolean
                p2 as Element?
                p1
            }
            3 -> {
                // plus puts the element in place of any element in the context that has the same
                // key.
                p1 as CoroutineContext
                p2 as Element
                p1.plus(p2)
            }
            4 -> {
                p1 as CoroutineContext
                p2 as Element
                p1.plus(p2)
            }
            5 -> {
                // Compares with equals, so two distinct but equal objects give true.
                p1 == p2
            }
            6 -> {
                val location = p1 as GPSLocationModel
                // The compass stays wrapped in its Optional, so an absent reading still yields a
                // pair.
                val compass = p2 as Optional<*>
                Pair(location, compass)
            }
            7 -> {
                // Both arguments are only type-checked, and the result is always null.
                p1 as DisplayedMarker
                p2 as Marker?
                null
            }
            8 -> {
                // Adds one per element, so folding three elements from 0 yields 3.
                p1 as Int
                p2 as Element?
                p1 + 1
            }
            9 -> {
                val view = p1 as View
                val focus = p2 as Boolean
                // True posts the deferred action on the view, and false clears focus and hides the
                // keyboard. The result is always Unit.
                if (focus) {
                    view.postDeferred()
                } else if (!focus) {
                    view.clearFocusAndHideKeyboard()
                }
                Unit
            }
            10 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                // Converting to a set drops duplicate repository references.
                TripAlertsSet(scope.getAll<AlertRepository>().toSet())
            }
            11 -> {
                // Works as a reducer of the current trip record. An EndEvent clears it, a tracking
                // StartEvent appends to it, and any other event leaves it as it is.
                val activity = p1 as TripRecord?
                when (val tripEvent = p2 as TripEvent) {
                    is EndEvent -> null
                    is StartEvent -> {
                        // With no record, a tracking start creates one with a random UUID and the
                        // event as its only entry. A second tracking start keeps that id and holds
                        // two events.
                        if (tripEvent.tracking) {
                            (activity ?: TripRecord(
                                tripId = UUID.randomUUID().toString(),
                                events = emptyList()
                            )).let {
                                // Builds a new record rather than changing the old one, so holders
                                // of the previous value see no change.
                                TripRecord(it.tripId, it.events + tripEvent)
                            }
                        } else {
                            // A start without tracking neither creates nor extends a record.
                            activity
                        }
                    }
                    else -> activity
                }
            }
            12 -> {
                val currentSortIndex = p1
                when (val element = p2 as Element?) {
                    is ThreadContextElement<*> -> {
                        // A non-Int accumulator counts as 1. An accumulator of 0 yields the
                        // element itself; 2 yields 3. Values that are not ThreadContextElement pass
                        // the accumulator through unchanged.
                        val count = (currentSortIndex as? Int) ?: 1
                        // A result of the element itself, not a count, can be returned only from
                        // this branch.
                        if (count == 0) element else count + 1
                    }
                    else -> currentSortIndex
                }
            }
            13 -> {
                // Keeps the first ThreadContextElement met. A null accumulator takes the element,
                // and after that the accumulator is returned unchanged.
                val currentElement = p1 as ThreadContextElement<*>?
                when (val element = p2 as Element?) {
                    is ThreadContextElement<*> -> currentElement ?: element
                    else -> currentElement
                }
            }
            14 -> {
                // Passes the state through. The element is only type-checked.
                val state = p1 as ThreadState?
                p2 as Element?
                state
            }
            15 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                // Kinds 15, 16 and 17 resolve the same type from the scope, so each returns
                // whatever the scope gives for it.
                scope.get<MainActivityDependencies>()
            }
            16 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                scope.get<MainActivityDependencies>()
            }
            17 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                scope.get<MainActivityDependencies>()
            }
            18 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                // The definition parameters are cast and ignored.
                scope.get<MainNavigator>()
            }
            19 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                // The DAO from the scope is cast to the repository type, so a DAO that does not
                // implement it throws here.
                StopListSync(scope.get<StopQueryDao>() as TransitStopRepository)
            }
            20 -> {
                val old = p1 as CacheReader
                val new = p2 as CacheReader
                // Keeps the old reader first and the new one second.
                Pair(old, new)
            }
            21 -> {
                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                // The top inset becomes the view's top padding, while left, right and bottom
                // padding stay as they are.
                val top = insets.getInsets(7).top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                val barTop = insets.getInsets(7).top
                // The height is the button height plus the same top inset. With a 48 px button and
                // a 24 px inset, the height becomes 72 px and the top padding 24 px.
                layoutParams.height = view.resources.getDimensionPixelOffset(R.dimen.btn_height) + barTop
                // Assigning the layout params back makes the view request a new layout with the
                // new height.
                view.layoutParams = layoutParams
                // Passes the insets on to the view's default handling and returns that result as
                // this branch's value.
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            22 -> {
                val purchases = p1 as BasketResult<*>
                val userInfo = p2 as LoadResult
                // Keeps the basket result first and the load result second.
                Pair(purchases, userInfo)
            }
            23 -> {
                val scope = p1 as Scope
                p2 as DefinitionParameters
                // The database is built from the application context taken from the scope, under a
                // fixed file name.
                val databaseBuilder = Room.databaseBuilder(
                    scope.get<Context>(),
                    ZenbeVoFavouritesRoomStore::class.java,
                    "UTFavouriteDB"
                )
                // Drops the database instead of migrating, also on a downgrade.
                databaseBuilder.fallbackToDestructiveMigration()
                // Each call builds a new database instance, so the scope definition controls
                // whether it is shared.
                databaseBuilder.build() as ZenbeVoFavouritesRoomStore
            }
            // Kinds 24 to 28 and the last branch run the served Stripe's own Function2 lambdas.
            24 -> {
                // The casts run before the throw, so arguments of the wrong type fail with
                // ClassCastException instead.
                p2 as List<PaymentMethod>
                p1 as Boolean
                // Stripe 20.47.3 has no SavedPaymentMethodMutator, so no such lambda to run.
                throw UnsupportedOperationException("SavedPaymentMethodMutator is not in the served Stripe")
            }
            25 -> {
                // The lambda is named by its class name, and whatever invoke2 returns is returned
                // unchanged.
                StripeLambdas.invoke2("com.stripe.android.paymentsheet.forms.FormViewModel\$hiddenIdentifiers\$1", p1 as Set<*>, p2 as Set<*>)
            }
            26 -> {
                StripeLambdas.invoke2("com.stripe.android.paymentsheet.forms.FormViewModel\$lastTextFieldIdentifier\$1", p1 as Set<*>, p2 as List<*>)
            }
            27 -> {
                StripeLambdas.invoke2("com.stripe.android.paymentsheet.forms.PlaceholderHelper\$specsForConfiguration\$1", p1 as FormItemSpec, p2 as FormItemSpec)
            }
            28 -> {
                // As in kind 24, arguments of the wrong type fail on the casts before the throw.
                p1 as String
                p2 as String
                // The served Stripe's paymentsheet.utils has no (String, String) lambda to run.
                throw UnsupportedOperationException("paymentsheet.utils lambda is not in the served Stripe")
            }
            else -> {
                // Every kind outside 0 to 28, negatives included, ends up here. Both Booleans may
                // be null.
                StripeLambdas.invoke2("com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel\$buttonsEnabled\$1", p1 as Boolean?, p2 as Boolean?)
            }
        }
    }
}
