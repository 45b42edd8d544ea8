// MarkerNode is internal to maps-compose; its marker setters are merged into this class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.di

import android.content.Context
import android.view.View
import androidx.compose.runtime.saveable.SaverScope
import androidx.lifecycle.ProcessLifecycleOwner
import app.account.AccountProvider
import app.agency.AgencyUtils
import app.agencyinfo.transforms.StopBoard
import app.alerts2.AlertRepository
import app.auth.StopsProvider
import app.auth.signin.FederatedProvider
import app.cache.InstanceCache
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.di.definitions.RouteRepository
import org.koin.core.parameter.ParametersHolder
import app.dialog.DialogManagerImpl
import app.dialog.FragmentHost
import app.filters.RouteFilter
import app.functions.OptionalMapper
import androidx.compose.ui.geometry.Offset
import com.google.maps.android.compose.MarkerNode
import com.google.android.gms.maps.model.Marker
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import reflection.ReflectionCheck
import app.di.definitions.RouteRepositoryImpl
import app.routes.RouteService
import app.transit.stops.StopQueryCacheStore
import app.transit.stops.TransitStopRepository
import app.transit2.Migrations
import iconrequests.RoutePlanner
import app.wrappers.SettingsRepository
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.scope.Scope
import tasks.StartupTask

/**
 * Koin definitions, stop/route comparators and marker-node updaters sharing one class; [id] selects
 * which of them [invoke] runs.
 */
class KoinDefinitions(val id: Int) : (Any?, Any?) -> Any {

    /**
     * Each branch casts receiver and argument to the types it expects, and a mismatch throws
     * ClassCastException. Builders return the object they create, comparators return a negative,
     * zero or positive Int, and setter branches return Unit because the function type requires a
     * non-null Any.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any {
        when (id) {
            0 -> {
                val scope = receiver as Scope
                // first() throws NoSuchElementException if the scope has no FederatedProvider
                // definition. When several exist, only the first one in getAll's order is passed
                // to StopsProvider.
                return StopsProvider(scope.getAll<FederatedProvider>().first())
            }
            1 -> {
                val scope = receiver as Scope
                return scope.get<AlertRepository>()
            }
            2 -> {
                // The delegating factory tries each added factory in turn, so workers are created
                // by Koin through KoinWorkerFactory.
                val props: DelegatingWorkerFactory = DelegatingWorkerFactory().apply {
                    addFactory(KoinWorkerFactory())
                }
                val holder = Configuration.Builder().apply {
                    setWorkerFactory(props)
                }

                // Neither receiver nor argument is read, so this Configuration is the same
                // whatever the caller passes.
                return holder.build()
            }
            3 -> {
                val a = receiver as TransitStopRouteModel
                val b = argument as TransitStopRouteModel
                // Returns -1 when only the first name has an uppercase letter and 1 when only the
                // second has one. Otherwise the names rank equal, whether both or neither have
                // uppercase.
                return if (a.name.any { c -> c.isUpperCase() } && b.name.none { c -> c.isUpperCase() }) {
                    -1
                } else if (b.name.any { c -> c.isUpperCase() } && a.name.none { c -> c.isUpperCase() }) {
                    1
                } else {
                    0
                }
            }
            4 -> {
                val a = receiver as TransitStopRouteModel
                val b = argument as TransitStopRouteModel
                var value: Int
                val aInt = a.name.toIntOrNull()
                val bInt = b.name.toIntOrNull()

                // Worked example: "9" vs "10" gives 9.compareTo(10) = -1, so numeric names sort by
                // value, not text. "007" parses to 7, and a name too large for Int parses to null
                // and is compared as text.
                if (aInt != null && bInt != null) {
                    value = aInt.compareTo(bInt)
                } else if (aInt == null) {
                    // A numeric name always ranks before a non-numeric one. "Blue" vs "5" returns
                    // 1, so "5" comes first. Two non-numeric names use String.compareTo, which
                    // compares character codes and is case-sensitive.
                    value = if (bInt != null) 1
                            else a.name.compareTo(b.name)
                } else {
                    // Only reached when a is numeric and b is not, which is the mirror of the case
                    // above.
                    value = -1
                }

                return value
            }
            5 -> {
                val view = receiver as View
                // The Int is taken as a packed ARGB color value, not a color resource id.
                view.setBackgroundColor(argument as Int)
                return Unit
            }
            6 -> {
                val scope = receiver as Scope
                // The cast throws ClassCastException if RouteRepository is bound to any
                // implementation other than RouteRepositoryImpl.
                return RouteService(scope.get<RouteRepository>() as RouteRepositoryImpl)
            }
            7 -> {
                val scope = receiver as Scope
                ReflectionCheck.check(RoutePlanner::class)

                return RoutePlanner(scope.get())
            }
            8 -> {
                val scope = receiver as Scope
                // Room applies migration4To5 when upgrading from version 4. For any other upgrade
                // path with no migration, fallbackToDestructiveMigration drops and recreates the
                // tables, so the stored stop data is lost instead of the open failing.
                return androidx.room.Room.databaseBuilder(scope.get<Context>(), ZenbeVoTransitRoomStore::class.java, "UTTransitStopDB")
                    .addMigrations(Migrations.migration4To5)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            9 -> {
                return InstanceCache(5)
            }
            10 -> {
                val scope = receiver as Scope
                return scope.get<AccountProvider>()
            }
            11 -> {
                return ProcessLifecycleOwner.get()
            }
            12 -> {
                val scope = receiver as Scope
                // getAll gathers every StartupTask definition visible from this scope and yields
                // an empty list when none are declared.
                return SettingsRepository(scope.getAll<StartupTask>())
            }
            13 -> {
                val scope = receiver as Scope
                return scope.get<AgencyUtils>()
            }
            14 -> {
                val scope = receiver as Scope
                ReflectionCheck.check(TransitStopRepository::class)

                // Each untyped scope.get() is resolved by the parameter type inferred at that
                // position of the constructor. The StopQueryCacheStore is built here, not looked
                // up, so each repository gets its own store.
                return TransitStopRepository(scope.get(), scope.get(), scope.get(), StopQueryCacheStore(scope.get(), scope.get(), scope.get()), scope.get(), scope.get())
            }
            15 -> {
                val a = receiver as TransitRouteModel
                val b = argument as TransitRouteModel
                val aInt = a.lineName.toIntOrNull()
                val bInt = b.lineName.toIntOrNull()

                // Same ordering rule as the stop-route comparator, applied to lineName: numeric
                // line names compare by value and come before non-numeric ones, which compare as
                // text.
                return if (aInt != null && bInt != null)
                    aInt.compareTo(bInt)
                else if (aInt == null) {
                    if (bInt != null)
                        1
                    else
                        a.lineName.compareTo(b.lineName)
                } else
                    -1
            }
            16 -> {
                val board = receiver as StopBoard
                val routes = argument as List<*>

                // Without route filters the board's streams are kept as they are
                val flowedArrivals = when (routes.isEmpty()) {
                    true -> board.arrivals
                    // Each filtered stream is a mapped copy of the board's stream, and the
                    // original StopBoard is not changed.
                    false -> board.arrivals.map(OptionalMapper(7, RouteFilter(1, routes)))
                }

                val flowedDepartures = when (routes.isEmpty()) {
                    true -> board.departures
                    false -> board.departures.map(OptionalMapper(8, RouteFilter(2, routes)))
                }

                val flowedResources = when (routes.isEmpty()) {
                    true -> board.resources
                    false -> board.resources.map(OptionalMapper(9, RouteFilter(3, routes)))
                }

                // Disruptions and attributions always pass through unfiltered. Only arrivals,
                // departures and resources depend on the route list.
                return StopBoard(flowedArrivals, flowedDepartures, board.disruptions, flowedResources, board.attributions)
            }
            17 -> {
                val params = argument as ParametersHolder
                // getOrNull yields null when no FragmentHost parameter was supplied, and the cast
                // then throws. So the DialogManagerImpl must be requested with a FragmentHost in
                // its parameters.
                val fragmentHost = params.getOrNull<Any>(FragmentHost::class) as FragmentHost

                return DialogManagerImpl(fragmentHost)
            }
            18 -> {
                val view = receiver as View
                val insets = argument as WindowInsetsCompat
                // Returns the insets left after the view's own default handling, so a listener
                // that delegates here keeps the standard behavior.
                return ViewCompat.onApplyWindowInsets(view, insets)
            }
            19 -> {
                receiver as SaverScope
                val state = argument as CameraPositionState
                // Only the CameraPositionState's position is saved, and the SaverScope is not
                // consulted.
                return state.position
            }
            20 -> {
                val node = receiver as MarkerNode
                val anchor = argument as Offset
                // Marker anchors are fractions of the icon image, so an Offset of (0.5, 1.0) pins
                // the bottom centre of the icon to the position.
                node.marker.setAnchor(anchor.x, anchor.y)
                return Unit
            }
            21 -> {
                val node = receiver as MarkerNode
                // Moves the existing Google Maps marker in place, without recreating it.
                node.marker.setPosition(argument as LatLng)
                return Unit
            }
            22 -> {
                val node = receiver as MarkerNode
                // Rotation is in degrees, clockwise about the anchor point.
                node.marker.setRotation(argument as Float)
                return Unit
            }
            23 -> {
                val node = receiver as MarkerNode
                val marker: Marker = node.marker
                marker.setSnippet(argument as String?)
                // An open info window is shown again so that it picks up the new text
                if (marker.isInfoWindowShown()) {
                    marker.showInfoWindow()
                }
                return Unit
            }
            24 -> {
                val node = receiver as MarkerNode
                // Any object, including null, can be attached. A null argument clears the tag.
                node.marker.setTag(argument)
                return Unit
            }
            25 -> {
                val node = receiver as MarkerNode
                val marker: Marker = node.marker
                marker.setTitle(argument as String?)
                // A title change needs the same info-window refresh as a snippet change.
                if (marker.isInfoWindowShown()) {
                    marker.showInfoWindow()
                }
                return Unit
            }
            26 -> {
                val node = receiver as MarkerNode
                // A hidden marker stays on the map object and can be shown again with true.
                node.marker.setVisible(argument as Boolean)
                return Unit
            }
            27 -> {
                val node = receiver as MarkerNode
                // Markers with a higher z-index are drawn above those with a lower one.
                node.marker.setZIndex(argument as Float)
                return Unit
            }
            28 -> {
                val node = receiver as MarkerNode
                @Suppress("UNCHECKED_CAST")
                node.onMarkerClick = argument as (Marker) -> Boolean
                return Unit
            }
            else -> {
                // Every id not matched above, including negative ones and ids over 28, ends here
                // and expects a MarkerNode receiver with an info-window click callback.
                val node = receiver as MarkerNode
                @Suppress("UNCHECKED_CAST")
                node.onInfoWindowClick = argument as (Marker) -> Unit
                return Unit
            }
        }
    }
}
