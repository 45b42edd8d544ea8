/*
 * Packs many small callbacks into one function object, and the integer id picks which body runs on
 * each call. Each body first casts its single argument to the type it expects, so passing the
 * wrong type throws ClassCastException. The bodies cover several jobs: JSON builder settings, list
 * filters and transforms, analytics bundle entries, view-binding factories, Koin module
 * declarations, Koin definition options and a logging callback. Id 19 builds the reserve-flow
 * scope and creates new instances with ids 20–29 as option blocks for its definitions. Those ids
 * therefore have to stay in step with the branches below; id 29 is served by the else branch.
 */
package app.alerts2

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings

import adsinit.AdsInitializer
import ads.AdsProvider
import bundle.BundleWrapper
import app.auth.di.KoinDefinitions
import app.crash.CrashReporter
import datacollection.DataCollectionCoordinator
import app.dispatch.RouteListContent as DispatchRouteSource
import app.dispatch.RouteAdapter as ReserveRouteFactory
import Al.RouteCoordinator as RouteDispatcher
import kotlinx.serialization.json.JsonBuilder
import app.gallenor.SkedgoJourneyPlanService
import journey.JourneyProvider
import app.logging.LogMessage
import app.logging.Logger2
import app.favourites2.FavouritesMigration as LegacyFavouritesMigrator
import app.networking.config.ApiRequestConfig
import app.networking.config.BasicLoggingConfig
import app.passengers.AdapterListener
import passengerselection.PassengersCoordinator as PassengerViewModel
import app.passengers.PassengerAdapter as ReservePassengersFactory
import app.reserve2.ReserveSessionHolder
import journeys.TripsCoordinator as InboundCoordinator
import app.reserve.ClockedBase as InboundDependency
import app.reserve.InboundTripsViewModel as InboundViewModel
import outbound.OutboundCoordinator
import outbound.OutboundSelectionViewModel as OutboundDependency
import app.reserve.outbound.OutboundTripsViewModel as OutboundViewModel
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveDataScope
import app.reserve2.ReserveRepository
import app.reserve2.ReserveScopedDefinitions
import app.reserve2.ReserveSessionScope
import app.reserve2.ReserveViewModel
import app.settings.AppSettings
import evdevel.StopsAdapter as ReserveStopsFactory
import evdevel.StopsAdapter2
import trips.TripsAdapter as ReserveTripsFactory
import listing.TripsListAdapter as TripsRepository
import travel.ticketless.app.databinding.ReserveActivityBinding
import travel.ticketless.app.databinding.TicketListBinding
import travel.ticketless.app.databinding.TravelBinding
import app.util.DestinationCoordinator
import originnav.OriginCoordinator
import app.support.RuntimeHelpers

import clock.TransitRouteHolder

import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import co.zenbevo.android.lib.ui.datepicker.RangeDatePickerFragment
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment

import com.google.android.material.appbar.MaterialToolbar
import com.stripe.android.ui.core.elements.e_2

import confirmation.AgencyNoticeModel as ReservationConfirmationCoordinator
import confirmation.ReservationListViewModel as ReserveConfirmationViewModel
import confirmation.ViewModelBase

import app.dialog.DialogManager

import java.util.Date

import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.DefinitionOptions
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.TypeQualifier

import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment
import travel.ticketless.app.activities.reserve.dataCollection.DataCollectionFragment
import travel.ticketless.app.activities.reserve.passengers.SelectPassengersFragment
import travel.ticketless.app.activities.reserve.route.SelectRouteFragment
import travel.ticketless.app.activities.reserve.stops.destination.SelectDestinationFragment
import travel.ticketless.app.activities.reserve.stops.origin.SelectOriginFragment
import travel.ticketless.app.activities.reserve.trips.inbound.SelectInboundFragment
import travel.ticketless.app.activities.reserve.trips.outbound.SelectOutboundFragment

// Several small lambdas share this class; the id picks the body that runs.
class MultiLambda(
    val id: Int
) : (Any?) -> Any? {

    /**
     * Ignores the migrator and fixes the id at 15, so the resulting callback expects a Boolean
     * completion flag.
     */
    constructor(migrator: LegacyFavouritesMigrator) : this(15)

    /**
     * The casts are unchecked because generic types are erased at run time. A list or pair of the
     * wrong element type is only detected later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (id) {
        // Configures a JSON builder so that unknown keys and loosely formatted input are accepted.
        // The block ends in an assignment, so the call returns Unit.
        0 -> run {
            val it = arg as JsonBuilder
            it.ignoreUnknownKeys = true
            it.isLenient = true
        }

        // Returns a new list without alerts whose type is Disruption and leaves the input
        // untouched. An empty list gives an empty list.
        1 -> run {
            val it = arg as List<AlertModel>
            it.filterNot { model0 -> model0.type == AlertType.Disruption }
        }

        // Option block for a definition. Adding the type qualifier means a lookup must name that
        // qualifier to find this binding.
        2 -> run {
            val it = arg as BeanDefinition<*>

            it.qualifier = TypeQualifier(SkedgoJourneyPlanService::class)
            // Appends rather than replaces, so existing secondary types survive and the binding
            // also resolves when JourneyProvider is requested.
            it.secondaryTypes = it.secondaryTypes + listOf(JourneyProvider::class)
        }

        // The settings argument is only cast; the result is always an empty string.
        3 -> run {
            val it = arg as AppSettings
            ""
        }

        4 -> run {
            // Stores a pair of a fixed name and the basic logging config on the request config.
            val it = arg as ApiRequestConfig
            it.pair = "Skedgo Journey Planning Api" to BasicLoggingConfig.basic
        }

        5 -> run {
            // Binds the ticket list layout to an existing item view; the generated bind fails if a
            // required child view is absent.
            val itemView = arg as View
            TicketListBinding.bind(itemView)
        }

        6 -> run {
            // Ids 6, 7, 13 and 18 each write one fixed key/value pair into the bundle they
            // receive.
            val it = arg as BundleWrapper
            it.putString("type", "expired")
        }

        7 -> run {
            val it = arg as BundleWrapper
            it.putString("where", "expired")
        }

        8 -> run {
            // Expands each product into one (product, variant) pair per variant. For example, A
            // with variants v1 and v2 plus B with none gives [(A,v1),(A,v2)], so variant-less
            // products disappear.
            val it = arg as List<SmartcardProductModel>
            it.flatMap { model -> model.variants.map { variant -> model to variant } }
        }

        9 -> run {
            val it = arg as Module

            // Registers CrashReporter as a singleton built from its constructor; Koin supplies the
            // constructor arguments from the graph.
            it.singleOf(::CrashReporter)

            // Returning Unit explicitly keeps the result consistent with the other module-building
            // branches.
            Unit
        }

        10 -> run {
            val it = arg as Module

            // The AdsInitializer singleton gets its definition from a separate lambda object,
            // while AdsProvider is built from its constructor.
            it.single<AdsInitializer>(definition = e_2(26) as Definition<AdsInitializer>)

            it.singleOf(::AdsProvider)

            Unit
        }

        11 -> run {
            // Unlike id 0, this only ignores unknown keys; input must otherwise be strictly
            // formatted.
            val it = arg as JsonBuilder
            it.ignoreUnknownKeys = true
        }

        12 -> run {
            // Same binding as id 5.
            val itemView = arg as View
            TicketListBinding.bind(itemView)
        }

        13 -> run {
            val it = arg as BundleWrapper
            it.putString("where", "inbox")
        }

        14 -> run {
            val it = arg as Pair<SmartcardProductModel, SmartcardProductVariantModel>
            // Tests one (product, variant) pair, the shape produced by id 8, by passing the
            // product id and variant id to TransitRouteHolder.matches.
            TransitRouteHolder.matches(
                it.first.productId,
                it.second.variantId
            )
        }

        15 -> run {
            // The flag selects which of two DEBUG messages is logged once the migration has run.
            val it = arg as Boolean
            val level = LogLevel.DEBUG
            val defaultLine = -1
            // Stays null when the stack trace is empty, which makes the log record fall back to
            // "n/a" and line -1.
            var element: StackTraceElement? = null

            when (it) {
                true -> {
                    // The stack trace is captured only after the level check, so nothing is
                    // gathered when DEBUG is off.
                    if (Logger2.isLoggable(level)) {
                        val elements = RuntimeHelpers.stackTrace("stackTrace")
                        // Caller frame: the fifth entry, or the last one when the trace is shorter
                        if (elements.size != 0) {
                            // For a trace of 3 entries this picks index 2; for 10 entries it picks
                            // index 4.
                            element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                        }
                        val date = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        val methodName = element?.methodName ?: "n/a"
                        val lineNumber = element?.lineNumber ?: defaultLine
                        // The record names the migrator class as its source, together with the
                        // caller's method and line found above.
                        Logger2.log(
                            LogMessage(
                                "BusChecker favourite migration finished", level, date, threadId, threadName,
                                null, null, LegacyFavouritesMigrator::class.java, methodName, lineNumber
                            )
                        )
                    }
                }

                // Same steps as the true branch; only the message text differs.
                false -> {
                    if (Logger2.isLoggable(level)) {
                        val elements = RuntimeHelpers.stackTrace("stackTrace")
                        // Caller frame: the fifth entry, or the last one when the trace is shorter
                        if (elements.size != 0) {
                            element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                        }
                        val date = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        val methodName = element?.methodName ?: "n/a"
                        val lineNumber = element?.lineNumber ?: defaultLine
                        Logger2.log(
                            LogMessage(
                                "BusChecker favourite migration disabled or already completed", level, date,
                                threadId, threadName, null, null, LegacyFavouritesMigrator::class.java,
                                methodName, lineNumber
                            )
                        )
                    }
                }
            }

            Unit
        }

        16 -> run {
            val itemView = arg as View
            // Only a FragmentContainerView works here; any other view throws ClassCastException.
            val container = itemView as FragmentContainerView
            // The container is both the root and its own child field, because the layout is a
            // single container view.
            TravelBinding(container, container)
        }

        17 -> run {
            val itemView = arg as View
            // Tracks the id of the view being looked up, so that the error below names the first
            // required view that was not found.
            var missingId = 2131362750
            val container = ViewBindings.findChildViewById<FragmentContainerView>(itemView, 2131362750)
            if (container != null) {
                // Updated before the toolbar lookup, so when the container is found but the
                // toolbar is missing, the message names the toolbar's resource.
                missingId = 2131363373
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(itemView, 2131363373)
                if (toolbar != null) {
                    // The root must be a LinearLayout; otherwise the cast throws even when both
                    // children exist.
                    return@run ReserveActivityBinding(itemView as LinearLayout, container, toolbar)
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into its
            // resource name for the message.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        18 -> run {
            val it = arg as BundleWrapper
            it.putString("menu", "journeys")
        }

        19 -> run {
            val it = arg as Module

            // Everything declared here lives in the ReserveActivity scope. Scoped entries are
            // shared within one scope instance, factories build a new object on each request, and
            // fragments are created through Koin.
            it.scope<ReserveActivity> {
                // Each MultiLambda passed here runs as the definition's option block, adding a
                // secondary type so the object can also be looked up by that type.
                viewModelOf(::ReserveViewModel, MultiLambda(21) as DefinitionOptions<ReserveViewModel>)

                scopedOf(::ReserveSessionHolder, MultiLambda(22) as DefinitionOptions<ReserveSessionHolder>)

                scopedOf(::ReserveRepository, MultiLambda(23) as DefinitionOptions<ReserveRepository>)

                viewModelOf(
                    ::ReserveConfirmationViewModel,
                    MultiLambda(25) as DefinitionOptions<ReserveConfirmationViewModel>
                )

                fragmentOf(::ReservationConfirmationFragment)

                // Several screen coordinators take their definitions from
                // ReserveScopedDefinitions; the cast only fixes the type they are registered
                // under.
                scoped(
                    definition = ReserveScopedDefinitions.CONFIRMATION as Definition<ReservationConfirmationCoordinator>
                )

                fragmentOf(::DataCollectionFragment)

                scoped(definition = ReserveScopedDefinitions.DATA_COLLECTION as Definition<DataCollectionCoordinator>)

                fragmentOf(::SingleDatePickerFragment)

                fragmentOf(::RangeDatePickerFragment)

                fragmentOf(::SelectPassengersFragment)

                scoped(definition = ReserveScopedDefinitions.PASSENGERS as Definition<PassengerViewModel>)

                factoryOf(::ReservePassengersFactory, MultiLambda(28) as DefinitionOptions<ReservePassengersFactory>)

                fragmentOf(::SelectRouteFragment)

                scoped(definition = ReserveScopedDefinitions.ROUTE as Definition<RouteDispatcher>)

                factoryOf(::ReserveRouteFactory, MultiLambda(24) as DefinitionOptions<ReserveRouteFactory>)

                factoryOf(::ReserveStopsFactory, MultiLambda(27) as DefinitionOptions<ReserveStopsFactory>)

                fragmentOf(::SelectDestinationFragment)

                scoped(definition = ReserveScopedDefinitions.DESTINATION as Definition<DestinationCoordinator>)

                fragmentOf(::SelectOriginFragment)

                scoped(definition = ReserveScopedDefinitions.ORIGIN as Definition<OriginCoordinator>)

                factoryOf(::ReserveTripsFactory, MultiLambda(26) as DefinitionOptions<ReserveTripsFactory>)

                viewModelOf(::InboundViewModel, MultiLambda(29) as DefinitionOptions<InboundViewModel>)

                fragmentOf(::SelectInboundFragment)

                scoped(definition = ReserveScopedDefinitions.INBOUND as Definition<InboundCoordinator>)

                viewModelOf(::OutboundViewModel, MultiLambda(20) as DefinitionOptions<OutboundViewModel>)

                fragmentOf(::SelectOutboundFragment)

                scoped(definition = ReserveScopedDefinitions.OUTBOUND as Definition<OutboundCoordinator>)

                // The dialog manager definition comes from a KoinDefinitions instance rather than
                // a constructor reference.
                scoped(definition = KoinDefinitions(17) as Definition<DialogManager>)

                // Binds the ErrorMapper interface to ReservationsErrorMapper, creating one
                // instance per scope.
                scoped<app.reserve2.ErrorMapper> { reservations.ReservationsErrorMapper() }
            }

            Unit
        }

        20 -> run {
            val it = arg as BeanDefinition<*>
            // Ids 20–28 and the else branch all append one secondary type and keep any earlier
            // ones.
            it.secondaryTypes = it.secondaryTypes + listOf(OutboundDependency::class)
        }

        21 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(ReserveBaseViewModel::class)
        }

        22 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(ReserveSessionScope::class)
        }

        23 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(ReserveDataScope::class)
        }

        24 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(DispatchRouteSource::class)
        }

        25 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(ViewModelBase::class)
        }

        26 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(TripsRepository::class)
        }

        27 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(StopsAdapter2::class)
        }

        28 -> run {
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(AdapterListener::class)
        }

        else -> run {
            // Serves id 29 from the reserve scope and every other unlisted id, so an unknown id is
            // treated as a definition option rather than rejected.
            val it = arg as BeanDefinition<*>
            it.secondaryTypes = it.secondaryTypes + listOf(InboundDependency::class)
        }
    }
}
