/*
 * Runs one of 29 single-argument behaviours, picked by the caseIndex given at construction: Koin
 * module bodies, definition option lambdas, IME action checks, view-binding factories and a JSON
 * builder setup. The three module cases (2, 16 and 20) each register definitions under one
 * activity TypeQualifier. For many of those definitions they create another ModuleLambda with an
 * option index and pass it to DefinitionOptions.withOptions, so control moves from a module case
 * into an option case. Option cases change the BeanDefinition they receive and return Unit. Binder
 * cases look up child views by id and either return a binding or throw, naming the first missing
 * id. No state is kept between calls beyond the caseIndex field.
 */
package app.ui.wiring

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.instance.ScopedInstanceFactory
import app.agencyinfo.transforms.ArrivalsCache
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.agencyinfo.transforms.ProductFilter
import app.agencyinfo.transforms.ProductSelector
import org.koin.core.module.Module
import app.di.modules.addFactory
import app.di.scopes
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.qualifier.TypeQualifier
import app.di.registry.DefinitionRegistrar
import app.di.scoped.ScopedRegistrar
import app.dialog.DialogManager
import app.auth.di.KoinDefinitions
import app.favourites.manage.FavouritesAdapterContract
import favourites.FavouritesRepository
import app.favourites.manage.FavouritesViewModel
import app.favourites.manage.ManageFavouritesAdapter
import app.favourites.manage.ManageFavouritesViewModel
import app.infopanel.ActivityNavigator
import app.infopanel.BaseMapViewModel
import app.infopanel.RouteInfoViewModel
import app.infopanel.InfoPanelState
import app.infopanel.InfoPanelViewModel
import agency.links.LinkClickSource
import app.infopanel.LocaleHolder
import app.infopanel.OperatorMapper
import app.store.ArrivalsStore
import app.ui.adapters.CustomLinkAdapter
import app.ui.adapters.RouteLozengeAdapter
import app.infopanel.time.TimeSelectionState
import kotlinx.serialization.json.JsonBuilder
import app.overlay.OverlayRepository
import journey.JourneyNodeModule
import app.main.handlers.InfoPanelCallbacks
import handlers.LocationHandler
import app.main.handlers.FavouritesResultRegistrar
import app.services.ServiceType
import app.transit3.ScopedFactories
import app.transit3.ScopedType
import travel.ticketless.app.databinding.ForcedSusiBinding
import travel.ticketless.app.databinding.ForgotPasswordBinding
import travel.ticketless.app.databinding.ManageFavouritesBinding
import travel.ticketless.app.databinding.SignInBinding
import app.util2.ClassJvmUtils
import app.util2.DefinitionOptions
import app.util2.ViewFinder
import vehicles.VehicleRepository
import app.vehicle.data.CustomLocationStore
import location.LocationAware
import app.vehicle.details.VehicleViewModel
import app.vehicle.details.VehicleDetailsDialog
import app.vehicle.details.VehicleDetailsPresenter
import app.vehicle.details.VehicleDetailsScreen
import location.viewmodel.LocationRepository
import location.viewmodel.LocationViewModel
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.infoPanel.InfoPanelDialogFragment
import travel.ticketless.app.activities.infoPanel.RouteLozengeAdapterFactory
import travel.ticketless.app.activities.infoPanel.CustomLinkAdapterFactory
import stopdetails.StopDetailsSource
import travel.ticketless.app.activities.infoPanel.StopArrivalsViewModelFactory
import travel.ticketless.app.activities.infoPanel.ArrivalsAdapterFactory
import travel.ticketless.app.activities.infoPanel.VehicleRepositoryFactory
import travel.ticketless.app.activities.infoPanel.VehicleViewModelFactory
import travel.ticketless.app.activities.infoPanel.InfoPanelDialogFragmentFactory
import travel.ticketless.app.activities.infoPanel.InfoPanelContentFragmentFactory
import travel.ticketless.app.activities.infoPanel.ArrivalsFragmentFactory
import travel.ticketless.app.activities.infoPanel.CustomLocationContentFragmentFactory
import travel.ticketless.app.activities.infoPanel.VehicleDetailsContentFragmentFactory
import travel.ticketless.app.activities.infoPanel.TransitTimePickerDialogFragmentFactory
import travel.ticketless.app.activities.infoPanel.TransitDatePickerDialogFragmentFactory
import travel.ticketless.app.activities.infoPanel.SingleDatePickerFragmentFactory
import travel.ticketless.app.activities.infoPanel.InfoPanelCallbacksFactory
import travel.ticketless.app.activities.infoPanel.RouteInfoViewModelFactory
import travel.ticketless.app.activities.infoPanel.ArrivalsStoreFactory
import travel.ticketless.app.activities.infoPanel.VehicleDetailsDialogFactory
import travel.ticketless.app.activities.infoPanel.InfoPanelViewModelFactory
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity
import travel.ticketless.app.activities.locationSelection.LocationHandlerFactory
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewModelFactory
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFactoryOf1
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragmentOf1
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesScopedOf1
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesViewModelOf1
import travel.ticketless.app.ui.views.InlineErrorView

// Single-argument lambdas selected by caseIndex: module bodies, definition options and view binders.
class ModuleLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex, which is fixed for each instance. Every case casts p1 to the one
     * type it expects, so an argument of the wrong kind ends in a cast exception rather than a
     * fallback. Module and option cases return Unit, 14 and 25 return a Boolean, binder cases
     * return a binding object and case 1 returns p1 itself. Any index outside 0 to 28, including a
     * negative one, falls to the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val definition = p1 as BeanDefinition<*>
                // Case 0 builds a new list with MapLayerProvider appended and assigns it back.
                // List plus keeps duplicates, so applying this case twice to the same definition
                // would list the type twice.
                definition.secondaryTypes = definition.secondaryTypes + MapLayerProvider::class
                Unit
            }
            // Case 1 is an identity: it returns its argument untouched, null included, and does no
            // cast.
            1 -> p1
            2 -> {
                val module = p1 as Module
                // One TypeQualifier object serves as the scope qualifier of every definition below
                // and is also the value added to module.scopes at the end, so the definitions and
                // the declared scope match by construction.
                val scope = TypeQualifier(InfoPanelActivity::class)
                // Kind.Factory definitions build a new instance on each resolution. The
                // Kind.Scoped ones below keep one instance per live scope.
                val factoryKind = Kind.Factory
                // This one empty list is the starting secondaryTypes for every definition. The
                // option cases assign a new list instead of changing it in place, so one
                // definition's extra types never show up on another.
                val noSecondaryTypes = emptyList<KClass<*>>()
                // Fragments such as this one are added directly through a FactoryInstanceFactory,
                // with no qualifier name, no secondary types and no option lambda.
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, InfoPanelDialogFragment::class, null, InfoPanelDialogFragmentFactory(), factoryKind, noSecondaryTypes)))
                val scopedKind = Kind.Scoped
                // InfoPanelCallbacks is indexed as scoped before it is wrapped in a
                // KoinDefinition. That KoinDefinition is then handed to
                // DefinitionOptions.withOptions together with ModuleLambda(5), the case that
                // appends ScopedType.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, InfoPanelCallbacks::class, null, InfoPanelCallbacksFactory(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(5)
                )
                // The activity's DialogManager is also defined in the ManageFavouritesActivity scope
                // with KoinDefinitions(17). Being scoped, each activity scope holds its own
                // instance; the activity's lazyDialogManager resolves it with the activity as host.
                module.addFactory(ScopedInstanceFactory(BeanDefinition(scope, DialogManager::class, null, KoinDefinitions(17), Kind.Scoped, noSecondaryTypes)))
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, InfoPanelContentFragment::class, null, InfoPanelContentFragmentFactory(), factoryKind, noSecondaryTypes)))
                // InfoPanelViewModel is a factory, so each resolution inside the scope builds a
                // fresh one. ModuleLambda(7) adds BaseMapViewModel to its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, InfoPanelViewModel::class, null, InfoPanelViewModelFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(7)
                )
                // RouteInfoViewModel, by contrast, is scoped, so all lookups within one
                // InfoPanelActivity scope share an instance. Case 8 adds LocaleHolder to its
                // types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, RouteInfoViewModel::class, null, RouteInfoViewModelFactory(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(8)
                )
                // Both adapters are factory definitions. Cases 9 and 10 give them OperatorMapper
                // and LinkClickSource respectively.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, RouteLozengeAdapter::class, null, RouteLozengeAdapterFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(9)
                )
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, CustomLinkAdapter::class, null, CustomLinkAdapterFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(10)
                )
                // ArrivalsStore is scoped. Case 11 gives it two extra types in one step,
                // ActivityNavigator and StopDetailsSource, and is the only option case that
                // appends more than one type.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, ArrivalsStore::class, null, ArrivalsStoreFactory(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(11)
                )
                // ArrivalsFragment, like the other fragments here, is registered with no options.
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, ArrivalsFragment::class, null, ArrivalsFragmentFactory(), factoryKind, noSecondaryTypes)))
                // StopArrivalsViewModel is paired with case 12 (ProductSelector), and the
                // ArrivalsAdapter that follows is paired with case 13 (ProductFilter).
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, StopArrivalsViewModel::class, null, StopArrivalsViewModelFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(12)
                )
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, ArrivalsAdapter::class, null, ArrivalsAdapterFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(13)
                )
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, CustomLocationContentFragment::class, null, CustomLocationContentFragmentFactory(), factoryKind, noSecondaryTypes)))
                // Option indexes do not follow registration order. VehicleRepository uses case 3
                // (LocationAware), while the vehicle view model and dialog below use cases 4 and
                // 6.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, VehicleRepository::class, null, VehicleRepositoryFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(3)
                )
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, VehicleDetailsContentFragment::class, null, VehicleDetailsContentFragmentFactory(), factoryKind, noSecondaryTypes)))
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, VehicleViewModel::class, null, VehicleViewModelFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(4)
                )
                // VehicleDetailsDialog is scoped, so one dialog object is kept per scope. Case 6
                // adds VehicleDetailsScreen to its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, VehicleDetailsDialog::class, null, VehicleDetailsDialogFactory(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(6)
                )
                // These three definitions go through ScopedRegistrar.addScoped with shared
                // ScopedFactories constants instead of a new factory object each, and none of them
                // takes an option lambda.
                ScopedRegistrar.addScoped(BeanDefinition(scope, InfoPanelState::class, null, ScopedFactories.INFO_PANEL_STATE, scopedKind, noSecondaryTypes), module)
                ScopedRegistrar.addScoped(BeanDefinition(scope, ArrivalsCache::class, null, ScopedFactories.ARRIVALS_CACHE, scopedKind, noSecondaryTypes), module)
                ScopedRegistrar.addScoped(BeanDefinition(scope, TimeSelectionState::class, null, ScopedFactories.TIME_SELECTION_STATE, scopedKind, noSecondaryTypes), module)
                // CustomLocationStore is added straight to the module with a ScopedInstanceFactory
                // instead of going through ScopedRegistrar, again with no options.
                module.addFactory(ScopedInstanceFactory(BeanDefinition(scope, CustomLocationStore::class, null, ScopedFactories.CUSTOM_LOCATION_STORE, scopedKind, noSecondaryTypes)))
                // The time and date picker fragments are plain factory definitions, so each lookup
                // creates a new dialog fragment.
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, TransitTimePickerDialogFragment::class, null, TransitTimePickerDialogFragmentFactory(), factoryKind, noSecondaryTypes)))
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, TransitDatePickerDialogFragment::class, null, TransitDatePickerDialogFragmentFactory(), factoryKind, noSecondaryTypes)))
                // The result of indexFactory is discarded, so SingleDatePickerFragment is
                // registered without any option lambda.
                DefinitionRegistrar.indexFactory(BeanDefinition(scope, SingleDatePickerFragment::class, null, SingleDatePickerFragmentFactory(), factoryKind, noSecondaryTypes), module)
                // Every definition above uses this same TypeQualifier, so they resolve only inside an
                // InfoPanelActivity scope.
                module.scopes.add(scope)
                // Module cases return Unit, as the option cases do.
                Unit
            }
            3 -> {
                val definition = p1 as BeanDefinition<*>
                // Shared pattern for the option lambdas 3 to 13, 17, 18 and 21 to 23: each appends
                // exactly one interface, and each returns Unit.
                definition.secondaryTypes = definition.secondaryTypes + LocationAware::class
                Unit
            }
            // Case 4 serves the VehicleViewModel definition in case 2.
            4 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsPresenter::class
                Unit
            }
            // Case 5 serves the scoped InfoPanelCallbacks definition in case 2.
            5 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ScopedType::class
                Unit
            }
            // Case 6 serves the scoped VehicleDetailsDialog definition in case 2.
            6 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsScreen::class
                Unit
            }
            // Case 7 serves the InfoPanelViewModel factory in case 2.
            7 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + BaseMapViewModel::class
                Unit
            }
            // Case 8 serves the scoped RouteInfoViewModel in case 2.
            8 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + LocaleHolder::class
                Unit
            }
            // Case 9 serves the RouteLozengeAdapter factory in case 2.
            9 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + OperatorMapper::class
                Unit
            }
            // Case 10 serves the CustomLinkAdapter factory in case 2.
            10 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + LinkClickSource::class
                Unit
            }
            // Case 11 serves the scoped ArrivalsStore in case 2. Its two types are appended in
            // order, ActivityNavigator first.
            11 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ActivityNavigator::class + StopDetailsSource::class
                Unit
            }
            // Case 12 serves the StopArrivalsViewModel factory in case 2.
            12 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ProductSelector::class
                Unit
            }
            // Case 13 serves the ArrivalsAdapter factory in case 2.
            13 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ProductFilter::class
                Unit
            }
            // Case 14 takes an IME action code and returns a Boolean. A non-Int argument, null
            // included, fails the cast instead of yielding false.
            14 -> (p1 as Int) == 6 // 6 is the IME "done" action
            15 -> {
                // Case 15 builds a ForgotPasswordBinding from an inflated root view. Before each
                // lookup, id is set to the view about to be checked, so when a lookup returns null
                // the exception names exactly that view. For example, if emailEditText is found
                // but emailInputLayout is not, id holds emailInputLayout when the throw runs.
                val root = p1 as View
                var id = R.id.emailEditText
                val editTextInput = ViewFinder.findOptionalView(root, R.id.emailEditText) as TextInputEditText?
                if (editTextInput != null) {
                    id = R.id.emailInputLayout
                    val textInputForgotPassword = ViewFinder.findOptionalView(root, R.id.emailInputLayout) as TextInputLayout?
                    if (textInputForgotPassword != null) {
                        id = R.id.forgotPasswordFeedback
                        // forgotPasswordFeedback is only checked for presence and is never passed
                        // to the binding, yet a missing one still makes this case throw. The same
                        // holds for toolbarImageView below.
                        if ((ViewFinder.findOptionalView(root, R.id.forgotPasswordFeedback) as TextView?) != null) {
                            // The FrameLayout cast comes only after three lookups have succeeded.
                            // A root of another type that is also missing one of those views
                            // therefore fails with the missing-view exception, not a cast error.
                            val container = root as FrameLayout
                            id = R.id.toolbarButton
                            val submit = ViewFinder.findOptionalView(root, R.id.toolbarButton) as MaterialButton?
                            if (submit != null) {
                                id = R.id.toolbarImageView
                                if ((ViewFinder.findOptionalView(root, R.id.toolbarImageView) as ImageView?) != null) {
                                    // The same root FrameLayout fills both the first and the
                                    // fourth constructor arguments.
                                    return ForgotPasswordBinding(container, editTextInput, textInputForgotPassword, container, submit)
                                }
                            }
                        }
                    }
                }
                // Every failed nested check ends here. getResourceName turns the tracked id into
                // its full resource name for the message.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            16 -> {
                // Case 16 is the module body for the LocationSelectionActivity scope and holds
                // just two definitions.
                val module = p1 as Module
                val scope = TypeQualifier(LocationSelectionActivity::class)
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                // LocationSelectionViewModel is a factory, and case 17 adds LocationViewModel to
                // its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, LocationSelectionViewModel::class, null, LocationSelectionViewModelFactory(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(17)
                )
                val scopedKind = Kind.Scoped
                // LocationHandler is scoped, so one instance is kept per scope, and case 18 adds
                // LocationRepository to its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, LocationHandler::class, null, LocationHandlerFactory(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(18)
                )
                // Adding the qualifier declares the LocationSelectionActivity scope next to its
                // two definitions.
                module.scopes.add(scope)
                Unit
            }
            17 -> {
                // Case 17 serves the LocationSelectionViewModel definition in case 16.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + LocationViewModel::class
                Unit
            }
            18 -> {
                // Case 18 serves the scoped LocationHandler definition in case 16.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + LocationRepository::class
                Unit
            }
            19 -> {
                // Case 19 builds a ManageFavouritesBinding. All three views it looks up are passed
                // to the binding, and resId tracks the one being checked, as in case 15.
                val root = p1 as View
                var resId = R.id.errorMessageBar
                val errorMessageBar = ViewFinder.findOptionalView(root, R.id.errorMessageBar) as InlineErrorView?
                if (errorMessageBar != null) {
                    resId = R.id.recyclerViewFavourites
                    val recyclerViewFavourites = ViewFinder.findOptionalView(root, R.id.recyclerViewFavourites) as RecyclerView?
                    if (recyclerViewFavourites != null) {
                        resId = R.id.toolbar
                        val toolbar = ViewFinder.findOptionalView(root, R.id.toolbar) as MaterialToolbar?
                        if (toolbar != null) {
                            // The ConstraintLayout cast happens only here, after all three views
                            // are found, so a root of another type fails with a cast exception
                            // only when no view is missing.
                            return ManageFavouritesBinding(root as ConstraintLayout, errorMessageBar, recyclerViewFavourites, toolbar)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(resId))
            }
            20 -> {
                // Case 20 is the module body for the ManageFavouritesActivity scope.
                val module = p1 as Module
                val scope = TypeQualifier(ManageFavouritesActivity::class)
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                // ManageFavouritesViewModel is a factory, and case 21 adds FavouritesViewModel to
                // its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, ManageFavouritesViewModel::class, null, ManageFavouritesViewModelOf1(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(21)
                )
                // ManageFavouritesFragment is registered directly, with no options.
                module.addFactory(FactoryInstanceFactory(BeanDefinition(scope, ManageFavouritesFragment::class, null, ManageFavouritesFragmentOf1(), factoryKind, noSecondaryTypes)))
                val scopedKind = Kind.Scoped
                // FavouritesResultRegistrar is scoped, so it is shared within one activity scope,
                // and case 22 adds FavouritesRepository to its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexScoped(BeanDefinition(scope, FavouritesResultRegistrar::class, null, ManageFavouritesScopedOf1(), scopedKind, noSecondaryTypes), module)),
                    ModuleLambda(22)
                )
                // ManageFavouritesAdapter is a factory, and case 23 adds FavouritesAdapterContract
                // to its types.
                DefinitionOptions.withOptions(
                    KoinDefinition(module, DefinitionRegistrar.indexFactory(BeanDefinition(scope, ManageFavouritesAdapter::class, null, ManageFavouritesFactoryOf1(), factoryKind, noSecondaryTypes), module)),
                    ModuleLambda(23)
                )
                // Being scoped, this scope gets its own DialogManager, separate from the
                // one in the InfoPanelActivity scope.
                ScopedRegistrar.addScoped(BeanDefinition(scope, DialogManager::class, null, KoinDefinitions(17), Kind.Scoped, noSecondaryTypes), module)
                // Every definition in this block uses this TypeQualifier, so they resolve only inside a
                // ManageFavouritesActivity scope.
                module.scopes.add(scope)
                Unit
            }
            21 -> {
                // Case 21 serves the ManageFavouritesViewModel definition in case 20.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FavouritesViewModel::class
                Unit
            }
            22 -> {
                // Case 22 serves the scoped FavouritesResultRegistrar in case 20.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FavouritesRepository::class
                Unit
            }
            23 -> {
                // Case 23 serves the ManageFavouritesAdapter factory in case 20.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FavouritesAdapterContract::class
                Unit
            }
            24 -> {
                // Case 24 builds a SignInBinding through fourteen nested lookups, each with resId
                // set first so that a failure names the view that was missing.
                val root = p1 as View
                var resId = R.id.emailEditText
                val editTextInput = ViewFinder.findOptionalView(root, R.id.emailEditText) as TextInputEditText?
                if (editTextInput != null) {
                    resId = R.id.emailInputLayout
                    val textInputLayout = ViewFinder.findOptionalView(root, R.id.emailInputLayout) as TextInputLayout?
                    if (textInputLayout != null) {
                        resId = R.id.signInFeedbackContainer
                        val feedbackContainer = ViewFinder.findOptionalView(root, R.id.signInFeedbackContainer) as LinearLayout?
                        if (feedbackContainer != null) {
                            resId = R.id.signInForgotPassword
                            val forgotPasswordButton = ViewFinder.findOptionalView(root, R.id.signInForgotPassword) as MaterialButton?
                            if (forgotPasswordButton != null) {
                                resId = R.id.signInPasswordContent
                                val editTextPassword = ViewFinder.findOptionalView(root, R.id.signInPasswordContent) as TextInputEditText?
                                if (editTextPassword != null) {
                                    resId = R.id.signInPasswordContentInput
                                    val textInputPassword = ViewFinder.findOptionalView(root, R.id.signInPasswordContentInput) as TextInputLayout?
                                    if (textInputPassword != null) {
                                        // The FrameLayout cast happens midway, after six views are
                                        // found. The same container is later passed as both the
                                        // first and the eighth binding arguments.
                                        val container = root as FrameLayout
                                        resId = R.id.signInScrollView
                                        val scrollView = ViewFinder.findOptionalView(root, R.id.signInScrollView) as ScrollView?
                                        if (scrollView != null) {
                                            resId = R.id.signInScrollViewBarrier
                                            // The barrier is only checked for presence. The title
                                            // and the toolbar image below are also presence checks
                                            // and do not appear in the SignInBinding arguments.
                                            if ((ViewFinder.findOptionalView(root, R.id.signInScrollViewBarrier) as Barrier?) != null) {
                                                resId = R.id.signInScrollViewSignInButton
                                                val signInButton = ViewFinder.findOptionalView(root, R.id.signInScrollViewSignInButton) as MaterialButton?
                                                if (signInButton != null) {
                                                    resId = R.id.signInScrollViewTopSpacer
                                                    // The two spacers are looked up as plain View, so a
                                                    // view of any type with these ids passes the check.
                                                    val spacerTop = ViewFinder.findOptionalView<View>(root, R.id.signInScrollViewTopSpacer)
                                                    if (spacerTop != null) {
                                                        resId = R.id.signInScrollViewBottomSpacer
                                                        val spacerBottom = ViewFinder.findOptionalView<View>(root, R.id.signInScrollViewBottomSpacer)
                                                        if (spacerBottom != null) {
                                                            resId = R.id.signInScrollViewGroup
                                                            val group = ViewFinder.findOptionalView(root, R.id.signInScrollViewGroup) as Group?
                                                            if (group != null) {
                                                                resId = R.id.signInScrollViewTitle
                                                                if ((ViewFinder.findOptionalView(root, R.id.signInScrollViewTitle) as TextView?) != null) {
                                                                    resId = R.id.toolbarButton
                                                                    val toolbarButton = ViewFinder.findOptionalView(root, R.id.toolbarButton) as MaterialButton?
                                                                    if (toolbarButton != null) {
                                                                        resId = R.id.toolbarImageView
                                                                        if ((ViewFinder.findOptionalView(root, R.id.toolbarImageView) as ImageView?) != null) {
                                                                            resId = R.id.toolbarSignUpLink
                                                                            val signUpLinkText = ViewFinder.findOptionalView(root, R.id.toolbarSignUpLink) as TextView?
                                                                            if (signUpLinkText != null) {
                                                                                return SignInBinding(
                                                                                    container, editTextInput, textInputLayout, feedbackContainer,
                                                                                    forgotPasswordButton, editTextPassword, textInputPassword, container,
                                                                                    scrollView, signInButton, spacerTop, spacerBottom, group,
                                                                                    toolbarButton, signUpLinkText
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If, for example, every view up to signInScrollViewGroup is found but the group
                // is missing, resId holds signInScrollViewGroup here and the message names it.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(resId))
            }
            // Case 25 repeats case 14 exactly. It returns true only for the Int 6 and false for
            // any other Int.
            25 -> (p1 as Int) == 6 // 6 is the IME "done" action
            26 -> {
                val definition = p1 as BeanDefinition<*>
                // Case 26 gives the definition a name made from the JVM class name of its primary
                // type, then appends ServiceType. The same class therefore always yields the same
                // name.
                DefinitionOptions.named(definition, ClassJvmUtils.javaClassOf(definition.primaryType).name)
                definition.secondaryTypes = definition.secondaryTypes + ServiceType::class
                Unit
            }
            27 -> {
                val definition = p1 as BeanDefinition<*>
                // createdAtStart marks the definition for eager creation when Koin starts, rather
                // than on first lookup. OverlayRepository is then added as an extra type.
                definition.createdAtStart()
                definition.secondaryTypes = definition.secondaryTypes + OverlayRepository::class
                Unit
            }
            28 -> {
                // Case 28 configures a kotlinx.serialization Json builder and does not build the
                // Json itself.
                val source = p1 as JsonBuilder
                // With this setting, polymorphic JSON uses the "itemType" key, instead of the
                // default "type", to carry each subtype's serial name. The subtypes come from the
                // serializers module set on the next line.
                source.classDiscriminator = "itemType"
                source.serializersModule = JourneyNodeModule.serializersModule
                Unit
            }
            else -> {
                // The else branch builds a ForcedSusiBinding and also receives every unlisted
                // caseIndex.
                val root = p1 as View
                var resId = R.id.forcedSusiFragmentContainer
                // The fragment container is only checked for presence and is not passed to the
                // binding.
                if ((ViewFinder.findOptionalView(root, R.id.forcedSusiFragmentContainer) as FragmentContainerView?) != null) {
                    resId = R.id.forcedSusiToolbarImage
                    val toolbarImage = ViewFinder.findOptionalView(root, R.id.forcedSusiToolbarImage) as ImageView?
                    if (toolbarImage != null) {
                        resId = R.id.forcedSusiToolbar
                        val toolbar = ViewFinder.findOptionalView(root, R.id.forcedSusiToolbar) as MaterialToolbar?
                        if (toolbar != null) {
                            // As in case 19, the root is cast to FrameLayout only once all three
                            // views are found.
                            return ForcedSusiBinding(root as FrameLayout, toolbarImage, toolbar)
                        }
                    }
                }
                // resId holds the last id tried, so the message names the first missing view in
                // lookup order.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(resId))
            }
        }
    }
}
