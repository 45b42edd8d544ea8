/*
 * Implements a one-argument function whose behaviour is chosen by the integer kind fixed at
 * construction, so a single class serves as about thirty different callbacks. These include
 * serializer descriptor builders, a reservation regrouping, fragment and view-model updates,
 * dependency-injection module bodies, filter predicates, file copying and error reporting. Each
 * call casts p1 and target to the types its kind expects, so pairing a kind with the wrong target
 * or argument fails with ClassCastException. Side-effect kinds return Unit, while the others
 * return a String, Boolean, model copy, File or PageResult. The two constructor fields are the
 * only state, and calls do not depend on one another.
 */
package app.banner

import androidx.recyclerview.widget.ListAdapter
import ads.AdConfigHolder as AdUnitConfig
import app.consent.ConsentManager as AdsManager
import bundle.AnalyticsHost as AnalyticsLogger
import androidx.fragment.app.Fragment
import app.ui.bindings.ViewBindingDispatcher as AdsBindingOptions
import co.zenbevo.android.lib.reservations_api.model.ReservationModel as BookingItem
import com.stripe.android.PaymentConfiguration
import co.zenbevo.android.lib.ads_google.GoogleAdsSingleOfLambda
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting as CrashlyticsLogger
import co.zenbevo.android.lib.journey_planning.skedgo.GalleNorSkedgoSingleOfLambda
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import com.stripe.android.Stripe
import com.stripe.android.ui.core.elements.e_2
import app.billing2.CompositeAdapter
import configproviders.ConfigDefinition
import content.ContentVisitor
import org.koin.core.definition.KoinDefinition
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.dialog.DialogManager as DialogController
import app.dialog.DialogManagerImpl as DialogControllerImpl
import errors.ErrorReporter
import eventparams.AgencyEventParams
import events.UiEvent
import app.di.registration.DefinitionRegistrar.registerSingle as singleFactory
import analytics.events.PromptState as FeedbackPromptState
import analytics.events.PointsPromptController as FeedbackPromptTracker
import analytics.events.Hidden as HiddenFeedbackState
import analytics.events.HowsItGoing as HowsItGoingFeedbackState
import analytics.events.LeaveFeedback as LeaveFeedbackState
import handlers.UiEventHandler
import app.icons.IconManager as IconPackageLoader
import io.reactivex.rxjava3.subjects.PublishSubject
import journeypanel.PanelConfig
import app.lanveno.JourneyPanelViewModel as LanveNoViewModel
import app.config.remote.RemoteConfigLoader as JourneyPlanningConfig
import app.config.remote.SkedgoConfig as JourneyPlanningSettings
import keys.StripeKeyQualifier
import kotlinx.serialization.descriptors.SerialDescriptor
import app.agencies2.AgencyRepository as CustomLocationFilter
import mappers.ResourceMapper
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import paging.PageResult
import app.payment.StripeConfig as PaymentMethodsRepository
import app.payment.PaymentWidget as PaymentConfig
import app.alerts2.MultiLambda as PlannerBindingOptions
import providers.DefinitionLambda
import purchase.PurchaseFlowViewModel
import org.koin.core.qualifier.TypeQualifier
import scopes.CoreQualifiers as RootScope
import app.di.createdAtStart
import app.di.scopes
import app.settings.AppSettingsProvider as RemoteConfigRepository
import app.result.BasketResult as Resource
import app.result.BasketResult.ErrorState as ResourceFailure
import app.result.BasketResult.LoadingState as ResourceLoading
import app.result.BasketResult.AlertsLoading as ResourceSuccess
import rx.currentItems
import app.trips2.TripDataSerializer as SavedTripAdapter
import app.trips2.SavedTripRepository as SavedTripCleaner
import app.auth.di.KoinDefinitions as ScopedDefinition
import app.di.registration.DefinitionRegistrar.registerScoped
import screens.ScreenError
import screens.ScreenViewModel
import app.search.state.SearchState.Empty as SearchLoading
import app.search.state.SearchResultsState as SearchResults
import app.ticketing.nav.ViewState as SelectionItem
import app.ticketing.nav.PelmeTorViewModel as SelectionViewModel
import serializers.SingletonSerializer
import serializers.TripleElementSerializer
import gallenor.SkedgoApi
import app.gallenor.SkedgoJourneyPlanService as SkedgoRepository
import sorting.SortComparator
import app.contracts.ArrivalSettings as StoreProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.activities.main.tickets.TicketsFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.LanveNoPanelContentFragment
import travel.ticketless.app.activities.purchase.operatorList.nearby.NearbyOperatorListFragment
import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.title.TicketTitleFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.VisualValidationFragment
import travel.ticketless.app.activities.vault.PaymentVaultActivity
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.usecase.savedTrip.SavedTripUseCase.TripData
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType
import trips.TripSummary
import extensions.dialogManager
import ui.resolveError
import util.copyStream
import app.util2.ClockAndCurveUtils.now as currentTime
import app.util2.ResultUtils.errorOrNull
import util.mapData
import helpers.configureDefinition as onOptions
import app.util2.putString
import org.koin.core.qualifier.named as stringQualifier
import walletupdates.WalletUpdate
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Optional
import kotlin.reflect.KClass

/**
 * Single function object shared by many callbacks; [kind] selects the behaviour
 * and [target] is the object captured by that callback.
 */
class DispatchFunction(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    /**
     * p1 is whatever the caller passes at call time, and target stays fixed for the life of the
     * object. Every branch yields a value, so callers typed as returning Unit and those expecting
     * a result can both use this class.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Hands the captured content to the visitor, so the visitor decides what to do with
            // this content type.
            0 -> {
                val visitor = p1 as ContentVisitor
                val content = target as TravelTokenListProgressContent
                visitor.visit(content)
                Unit
            }

            // Descriptor-builder body that copies the serializer's annotations onto the class
            // descriptor being built. The cast to List<Annotation> is unchecked, so element types
            // are not verified at this point.
            1 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                @Suppress("UNCHECKED_CAST")
                builder.annotations = (target as SingletonSerializer).annotations as List<Annotation>
                Unit
            }

            // Formats one element of the captured descriptor as "name: serialName". For example,
            // index 0 of a descriptor whose first element is named first and holds a kotlin.Int
            // gives "first: kotlin.Int".
            2 -> {
                val index = p1 as Int
                val descriptor = target as SerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            // Declares exactly three elements, and the order of these calls fixes their indices as
            // first 0, second 1 and third 2, which encoding and decoding rely on.
            3 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val serializer = target as TripleElementSerializer
                builder.element("first", serializer.firstSerializer.descriptor)
                builder.element("second", serializer.secondSerializer.descriptor)
                builder.element("third", serializer.thirdSerializer.descriptor)
                Unit
            }

            // Ignores p1 and returns a copy of the captured list model, leaving the original
            // untouched.
            4 -> {
                val listModel = target as ReservationListModel
                // Group reservations by local calendar day, then order the days
                val byDay = listModel.items.groupBy {
                    // The key is the start time moved into the device zone and truncated to
                    // midnight, so two reservations share a group only when they fall on the same
                    // local calendar day.
                    it.scheduledTripStartTime.withZoneSameInstant(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS)
                }
                // groupBy keeps input order inside each day, and only the days are sorted, in
                // whatever order SortComparator(1) defines. For example, inputs day2 09:00, day1
                // 08:00, day2 18:00 become groups day2 [09:00, 18:00] and day1 [08:00]. With
                // ascending days, flatten then gives 08:00, 09:00, 18:00. Days with no
                // reservations never appear.
                listModel.copy(items = byDay.toSortedMap(SortComparator(1)).values.flatten())
            }

            // Leaves the header unchanged when the resource is null or carries no ticket. Title
            // and subtitle fall back separately: metadata with an inspection title but no
            // inspection subtitle shows that title beside the ticket's own subtitle.
            5 -> {
                val resource = p1 as Resource<*>?
                if (resource != null) {
                    val ticket = resource.getOrNull() as TicketModel?
                    if (ticket != null) {
                        val fragment = target as TicketTitleFragment
                        val metadata = ticket.metadata
                        fragment.binding.header.text = metadata?.inspectionTitle ?: ticket.title
                        fragment.binding.headerSecondary.text = metadata?.inspectionSubtitle ?: ticket.subTitle
                    }
                }
                Unit
            }

            // Module body that registers two root-scope singletons. Each factory joins
            // eagerInstances only when the module is created at start, so it is then built at
            // startup instead of on first lookup.
            6 -> {
                val module = p1 as Module
                val config = target as CompositeAdapter
                val adConfigDefinition = DefinitionLambda(21, config)
                val rootQualifier = RootScope.rootScopeQualifier
                val adConfigFactory = singleFactory(
                    BeanDefinition(rootQualifier, AdUnitConfig::class, null, adConfigDefinition, Kind.Singleton, emptyList()),
                    module
                )
                // Read once and reused for both registrations, so the two singletons always share
                // the same eager setting.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(adConfigFactory)
                }
                val options = AdsBindingOptions(1)
                val adsManagerFactory = singleFactory(
                    BeanDefinition(
                        rootQualifier,
                        AdsManager::class,
                        null,
                        GoogleAdsSingleOfLambda(),
                        Kind.Singleton,
                        emptyList()
                    ),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(adsManagerFactory)
                }
                // Options are applied to the ads-manager definition only, after it has been
                // registered.
                onOptions(KoinDefinition(module, adsManagerFactory), options)
                Unit
            }

            // Submits the captured list to whichever adapter is passed in, so one list can feed
            // several adapters.
            7 -> {
                val adapter = p1 as ListAdapter<*, *>
                @Suppress("UNCHECKED_CAST")
                adapter.submitList(target as ArrayList<Nothing>)
                Unit
            }

            // The view model learns of the selected agency before the analytics event for that
            // agency is logged.
            8 -> {
                val agency = (p1 as operatorlist.OperatorSelection).model
                val fragment = target as NearbyOperatorListFragment
                (fragment.viewModel as PurchaseFlowViewModel).selectAgency(agency)
                (fragment.session as AnalyticsLogger).log(
                    AgencyEventParams(agency, 1),
                    "purchase_flow_agency_selected"
                )
                Unit
            }

            // Data and error are checked separately. A resource with a value shows validation, one
            // with an error also shows the failure view, and one with neither changes nothing.
            9 -> {
                val resource = p1 as Resource<*>
                val value = resource.getOrNull() as Int?
                val fragment = target as HexTagValidationFragment
                if (value != null) {
                    fragment.showValidation(fragment.binding.validationView, value)
                }
                if (errorOrNull(resource) != null) {
                    fragment.showFailure(fragment.binding.errorView, fragment.binding.validationView)
                }
                Unit
            }

            // Same handling as kind 9, applied to the visual validation fragment.
            10 -> {
                val resource = p1 as Resource<*>
                val value = resource.getOrNull() as Int?
                val fragment = target as VisualValidationFragment
                if (value != null) {
                    fragment.showValidation(fragment.binding.validationView, value)
                }
                if (errorOrNull(resource) != null) {
                    fragment.showFailure(fragment.binding.errorView, fragment.binding.validationView)
                }
                Unit
            }

            // 8 and 0 are View.GONE and View.VISIBLE. The group is hidden for the SearchLoading
            // and SearchResults states and shown for every other state.
            11 -> {
                val fragment = target as SearchIdleFragment
                fragment.binding.group.visibility =
                    if (p1 is SearchLoading || p1 is SearchResults) 8 else 0
                Unit
            }

            // postValue lets this run off the main thread. If several items are posted before
            // delivery, observers see only the last one.
            12 -> {
                val item = p1 as SelectionItem
                (target as SelectionViewModel).state.postValue(item)
                Unit
            }

            // Predicate that is true when the current time lies within [startTime, endTime], with
            // both ends inclusive and a null bound left open. For example, no start and an end of
            // yesterday gives false, and a start an hour ago with no end gives true. The clock is
            // read separately for each bound.
            13 -> {
                val it = p1 as AgencyCustomLocationModel
                val startDate = it.startTime
                val filter = target as CustomLocationFilter
                if (startDate == null || currentTime(filter.clock).compareTo(startDate) >= 0) {
                    val endDate = it.endTime
                    endDate == null || currentTime(filter.clock).compareTo(endDate) <= 0
                } else {
                    false
                }
            }

            // Ignores p1 and builds a PageResult from an empty list and the subject's current
            // items.
            14 -> {
                PageResult(emptyList<Any>(), currentItems(target as PublishSubject<*>) as Iterable<*>)
            }

            // Predicate that matches a booking to the first passenger trip of the trip's first
            // segment.
            15 -> {
                val item = p1 as BookingItem
                val firstTripId = (target as TripSummary).segments.firstOrNull()
                    ?.passengerTrips
                    ?.firstOrNull()
                    ?.id
                // When there are no segments or no passenger trips, firstTripId is null and the
                // booking is compared against null.
                item.tripId == firstTripId
            }

            // An empty Optional leaves the store untouched.
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val tripData = (p1 as Optional<TripData>).orElse(null)
                if (tripData != null) {
                    val cleaner = target as SavedTripCleaner
                    val lifetimeMillis = (cleaner.tripSource as RemoteConfigRepository).currentSettings().savedJourneyMaxAgeMillis
                    // Drop the saved trip once it is older than the configured lifetime
                    if (tripData.savedAt.plus(lifetimeMillis, ChronoUnit.MILLIS) < currentTime(cleaner.clock)) {
                        (cleaner.storeManager as StoreProvider).getStore(StoreType.GLOBAL)
                            .put("saved_trip", null, SavedTripAdapter)
                    }
                }
                Unit
            }

            // Forwards each UI event unchanged to the captured handler.
            17 -> {
                val event = p1 as UiEvent
                (target as UiEventHandler).handle(event)
                Unit
            }

            // Copies the stream into a newly created, uniquely named file in the loader's cache
            // directory and returns that file. use closes the input stream even if copying throws.
            // An IOException from creating the file propagates to the caller.
            18 -> {
                val stream = p1 as InputStream
                val file = File.createTempFile("icon_package", "zip", (target as IconPackageLoader).context.cacheDir)
                stream.use {
                    copyStream(it, FileOutputStream(file))
                }
                file
            }

            // Mobile adds the wallet fragment, Smartcard adds nothing, and any other ticketing
            // type throws.
            19 -> {
                val type = p1 as TicketingType
                val fragment = target as TicketsFragment
                val fragmentClass: KClass<out Fragment>? = when (type) {
                    TicketingType.Mobile -> WalletFragment::class
                    TicketingType.Smartcard -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                // The check against existing children stops a second fragment of the same class
                // being added when this runs again.
                if (fragmentClass != null &&
                    fragment.childFragmentManager.fragments.none { it::class == fragmentClass }
                ) {
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    // The arguments are enter, exit, popEnter and popExit animations, and the
                    // zeros mean popping runs without animation.
                    transaction.setCustomAnimations(2130771999, 2130772000, 0, 0)
                    transaction.add(2131362160, fragmentClass.java, null, null)
                    // commit schedules the transaction, so the child only appears once the
                    // fragment manager runs it.
                    transaction.commit()
                }
                Unit
            }

            // Wraps the throwable in a ScreenError state for the captured screen view model.
            20 -> {
                val error = p1 as Throwable
                (target as ScreenViewModel).state.postValue(ScreenError(error))
                Unit
            }

            // All three states are derived from the same tickets through separate mapData calls,
            // so each holds its own mapped result.
            21 -> {
                val viewModel = p1 as WalletViewModel
                val update = target as WalletUpdate
                viewModel.ticketsState.value = mapData(update.tickets, ResourceMapper(10))
                viewModel.walletState.value = mapData(update.tickets, ResourceMapper(10))
                viewModel.summaryState.value = mapData(update.tickets, ResourceMapper(10))
                Unit
            }

            22 -> {
                val activity = target as PaymentVaultActivity
                // Back handling: pops the navigation stack first, and finishes the activity only
                // when there was nothing left to pop.
                if (!androidx.navigation.Navigation.findNavController(activity, R.id.nav_host).popBackStack()) {
                    activity.finish()
                }
                Unit
            }

            // Forwards the clicked ticket id to the list fragment.
            23 -> {
                val ticketId = p1 as String
                (target as TicketListFragment).onTicketClicked(ticketId)
                Unit
            }

            // Registers four root-scope singletons: the config object, settings built from that
            // same object, the API and the repository. Each is eager when the module is created at
            // start, and options are applied to the repository definition only.
            24 -> {
                val module = p1 as Module
                val config = target as JourneyPlanningConfig
                val configDefinition = ConfigDefinition(config, 0)
                val rootQualifier = RootScope.rootScopeQualifier
                val configFactory = singleFactory(
                    BeanDefinition(rootQualifier, JourneyPlanningConfig::class, null, configDefinition, Kind.Singleton, emptyList()),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(configFactory)
                }
                // The same config object backs both definitions, and only the second
                // ConfigDefinition argument differs, 0 for the config and 1 for the settings.
                val settingsDefinition = ConfigDefinition(config, 1)
                val settingsFactory = singleFactory(
                    BeanDefinition(rootQualifier, JourneyPlanningSettings::class, null, settingsDefinition, Kind.Singleton, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val apiFactory = singleFactory(
                    BeanDefinition(rootQualifier, SkedgoApi::class, null, e_2(24), Kind.Singleton, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(apiFactory)
                }
                val options = PlannerBindingOptions(2)
                val repositoryFactory = singleFactory(
                    BeanDefinition(
                        rootQualifier,
                        SkedgoRepository::class,
                        null,
                        GalleNorSkedgoSingleOfLambda(),
                        Kind.Singleton,
                        emptyList()
                    ),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                onOptions(KoinDefinition(module, repositoryFactory), options)
                Unit
            }

            // Passes the throwable to crash reporting using the reporter's crashlytics instance.
            25 -> {
                val error = p1 as Throwable
                CrashlyticsLogger.reportError((target as ErrorReporter).crashlytics, error, false)
                Unit
            }

            // Registers three root-scope singletons and one scoped definition, each eager under
            // the same createdAtStart rule as the other module bodies.
            26 -> {
                val module = p1 as Module
                val config = target as PaymentConfig
                val repositoryDefinition = DefinitionLambda(28, config)
                val rootQualifier = RootScope.rootScopeQualifier
                val repositoryFactory = singleFactory(
                    BeanDefinition(rootQualifier, PaymentMethodsRepository::class, null, repositoryDefinition, Kind.Singleton, emptyList()),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                val stripeFactory = singleFactory(
                    BeanDefinition(rootQualifier, Stripe::class, null, e_2(27), Kind.Singleton, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(stripeFactory)
                }
                val qualifierName = StripeKeyQualifier::class.qualifiedName
                // The qualifier is named after StripeKeyQualifier's qualified name, or the empty
                // string if the class has none. Lookups of PaymentConfiguration must use this same
                // qualifier.
                val cardQualifier = stringQualifier(qualifierName ?: "")
                val cardFactory = singleFactory(
                    BeanDefinition(rootQualifier, PaymentConfiguration::class, cardQualifier, e_2(28), Kind.Singleton, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(cardFactory)
                }
                // Dialog controller scoped to the card entry screen
                val scopeQualifier = TypeQualifier(StripeCardAddActivity::class)
                registerScoped(
                    BeanDefinition(scopeQualifier, DialogController::class, null, ScopedDefinition(17), Kind.Scoped, emptyList()),
                    module
                )
                // Records the activity-type qualifier among the module's scopes, next to the
                // scoped definition registered just above.
                module.scopes.add(scopeQualifier)
                Unit
            }

            // Shows a dialog for each reservation state and returns true only while loading. Each
            // dialog kind has its own fixed tag.
            27 -> {
                val resource = p1 as Resource<*>
                val fragment = target as ReservationConfirmationFragment
                when (resource) {
                    is ResourceLoading -> {
                        val dialogs = dialogManager(fragment)
                        val message = fragment.getString(R.string.common_contacting_agency)
                        (dialogs as DialogControllerImpl).show(
                            DialogKind.Progress("dialog:reservation_progress", message, null)
                        )
                        true
                    }
                    is ResourceSuccess -> {
                        val dialogs = dialogManager(fragment)
                        val message = fragment.getString(R.string.reservations_confirm_success_message)
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(R.string.common_okay))
                        (dialogs as DialogControllerImpl).show(
                            DialogKind.Success("dialog:reservation_success", message, action, true)
                        )
                        false
                    }
                    is ResourceFailure -> {
                        val dialogs = dialogManager(fragment)
                        // The error is first resolved through the fragment's error mapper, and its
                        // message resource becomes the dialog text.
                        val message = fragment.getString(resolveError(fragment.errorMapper, resource.error).messageRes)
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(R.string.common_okay))
                        (dialogs as DialogControllerImpl).show(
                            DialogKind.Error("dialog:reservation_error", message, action)
                        )
                        false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Stores the prompt state under "state" as a fixed string, and any state other than
            // the three listed is written as null.
            28 -> {
                val state = p1 as FeedbackPromptState
                val store = (target as FeedbackPromptTracker).store()
                store.putString(
                    "state",
                    if (state == HiddenFeedbackState) {
                        "hidden"
                    } else if (state == HowsItGoingFeedbackState) {
                        "hows_it_going"
                    } else if (state == LeaveFeedbackState) {
                        "leave_feedback"
                    } else {
                        null
                    }
                )
                Unit
            }

            else -> {
                // Handles every kind outside 0 to 28. The list is typed nullable, so a missing
                // panel's null state counts as not collapsed.
                val collapsedStates = listOf<BottomPanelFragment.State?>(
                    BottomPanelFragment.State.Collapsed,
                    BottomPanelFragment.State.HalfExpanded
                )
                val fragment = target as LanveNoPanelContentFragment
                // Moves the panel to HalfExpanded unless it is already Collapsed or HalfExpanded
                // or the panel config is locked. For example, an unlocked Expanded panel drops to
                // HalfExpanded, while a Collapsed panel is left as it is.
                if (fragment.bottomPanel()?.currentState() !in collapsedStates &&
                    !((fragment.viewModel() as LanveNoViewModel).panelConfig as PanelConfig).locked
                ) {
                    fragment.bottomPanel()?.setState(BottomPanelFragment.State.HalfExpanded)
                }
                Unit
            }
        }
    }
}
