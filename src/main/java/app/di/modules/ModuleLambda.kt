/*
 * Gives one function object several jobs, picked by the index fixed at construction: Koin module
 * setup for activity scopes, tweaks to single bean definitions, map callbacks, view-binding
 * builders and small per-item functions. Module branches build each BeanDefinition, register it,
 * and pass a further ModuleLambda whose index points at the branch that adds that bean's secondary
 * types. Each branch casts its argument to the type it expects, so an argument of the wrong type
 * throws a ClassCastException. Most branches return Unit; the others return a newly built object
 * or a value read from the argument.
 */
package app.di.modules

import agency.AgencyLocalSource
import app.agencies2.AgencyRepository
import alertsmodel.AlertsScopedCache
import app.di.scopes
import alerts.AlertsStore as AlertsScopedRepository
import app.alerts.viewmodel.AlertsCallback as AlertsScopedStore
import app.alerts.viewmodel.AlertsViewModel
import app.alerts.viewmodel.ViewModelBase as AlertsViewModelBase
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.networking.config.ApiRequestConfig
import app.networking.config.BasicLoggingConfig
import app.ui.binding.RecyclerBinding
import app.ui.binding.ToolbarLinearBinding
import co.zenbevo.android.lib.networking.api.XmlNetworkConverter
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.maps.android.compose.CameraPositionState
import agency.links.CustomLinkAdapter
import agency.links.CustomLinksViewModel
import agency.links.ViewModelBase as CustomLinksViewModelBase
import agency.links.ModuleBindingLambda
import helpers.configureDefinition
import helpers.findChildViewById
import helpers.nameDefinition
import helpers.toJavaClass
import org.koin.core.instance.FactoryInstanceFactory
import items.DisplayItem
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.Module
import koinutils.createFactory
import koinutils.createFactoryInstance
import app.auth.di.KoinDefinitions
import app.disruptions.singletonListOf
import com.google.maps.android.compose.MarkerState
import app.map.ui.MapTagData
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.MapView
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.TypeQualifier
import registrars.DefinitionRegistrar
import app.routes.AlertsSource
import app.routes.RouteLoader
import app.main.handlers.AlertsCallbacks
import settings.SettingsScopedService
import settings.BaseSettingsViewModel
import settings.SettingsService
import settings.SettingsViewModel
import app.dialog.DialogManager as SettingsScopedComponent
import travel.tokens.api.TokenSource
import travel.tokens.TokenRemovalHandler
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.alerts.AlertsCallbacksFactory
import travel.ticketless.app.activities.alerts.AlertsStoreFactory as alertsScopedRepositoryOf
import travel.ticketless.app.activities.alerts.AlertsViewModelFactory
import travel.ticketless.app.activities.alerts.RouteLoaderFactory
import travel.ticketless.app.activities.customLinks.CustomLinksActivity
import travel.ticketless.app.activities.customLinks.CustomLinksFragment
import travel.ticketless.app.activities.customLinks.customLinkAdapterOf
import travel.ticketless.app.activities.customLinks.customLinksFragmentOf
import travel.ticketless.app.activities.customLinks.customLinksViewModelOf
import travel.ticketless.app.activities.settings.SettingsActivity
import travel.ticketless.app.activities.settings.SettingsActivityScopedFactory
import travel.ticketless.app.activities.settings.SettingsViewModelFactory
import travel.ticketless.app.activities.splashScreen.SplashScreenActivity
import travel.ticketless.app.ui.views.InlineErrorView
import kotlin.reflect.KClass

// Indexed lambda shared by DI module definitions, map callbacks and view binders.
class ModuleLambda(@JvmField val index: Int) : (Any?) -> Any? {
    /**
     * Chooses the branch from index alone, so two instances with the same index act the same. A
     * branch's result is Unit when it only mutates its argument, and is otherwise the built object
     * or value the caller asked for.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {

            // Bean-definition tweak: marks the bean for eager creation and lets it also be
            // resolved as TokenRemovalHandler.
            0 -> {
                (p1 as BeanDefinition<*>).apply {
                    // Koin's createdAtStart flag makes the instance be created when Koin starts
                    // rather than on first request.
                    createdAtStart()
                    secondaryTypes += TokenRemovalHandler::class
                }
                Unit
            }

            // Module setup for the SettingsActivity scope. Each definition here uses the same
            // scope qualifier, so the beans are only available inside that activity's scope.
            1 -> {
                (p1 as Module).apply {
                    val scopeKClass = TypeQualifier(SettingsActivity::class)

                    // Index 2 is the branch below that adds BaseSettingsViewModel as a secondary
                    // type once the view-model factory is registered.
                    val viewModelBindingLambda = ModuleLambda(2)
                    val viewModelProvider = SettingsViewModelFactory()

                    // Kind.Factory, so each request builds a new SettingsViewModel; secondaryTypes
                    // starts empty and is filled by the binding lambda.
                    val viewModelDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = SettingsViewModel::class,
                        qualifier = null,
                        definition = viewModelProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    // The factory is registered first and configureDefinition then runs the
                    // binding lambda on it, so the extra secondary type is added to the definition
                    // that is already in the module.
                    createFactoryInstance(viewModelDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = viewModelBindingLambda,
                        )
                    }

                    val scopedServiceBindingLambda = ModuleLambda(3)
                    val scopedServiceProvider = SettingsActivityScopedFactory()
                    // Kind.Scoped, so one SettingsScopedService is kept per SettingsActivity scope
                    // instead of a new one per request; index 3 adds SettingsService as its
                    // secondary type.
                    val scopedServiceDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = SettingsScopedService::class,
                        qualifier = null,
                        definition = scopedServiceProvider,
                        kind = Kind.Scoped,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactory(scopedServiceDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = scopedServiceBindingLambda,
                        )
                    }

                    val bindingLambda = KoinDefinitions(17)

                    // Registered through DefinitionRegistrar without a ModuleLambda binding, so no
                    // secondary type is added to this scoped definition here.
                    DefinitionRegistrar.register(
                        definition = BeanDefinition(
                            scopeQualifier = scopeKClass,
                            primaryType = SettingsScopedComponent::class,
                            qualifier = null,
                            definition = bindingLambda,
                            kind = Kind.Scoped,
                            secondaryTypes = emptyList<KClass<Any>>(),
                        ),
                        builder = this,
                    )

                    // Adds the qualifier to the module's scopes only after every definition for
                    // that scope has been registered.
                    scopes += scopeKClass
                }
                Unit
            }

            // Indexes 2 and 3 are the binding lambdas from the settings module and add exactly one
            // secondary type each.
            2 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += BaseSettingsViewModel::class
                }
                Unit
            }

            3 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += SettingsService::class
                }
                Unit
            }

            // Map callback that wraps the given CameraPosition in a new CameraPositionState.
            4 -> CameraPositionState(p1 as CameraPosition)
            5 -> {
                // Only casts the argument, so a non-MapView argument throws; otherwise nothing
                // happens and Unit is returned.
                p1 as MapView
                Unit
            }

            // Tears down a MapView whose tag holds MapTagData; a tag that is null or of another
            // type makes the cast throw before any cleanup.
            6 -> {
                (p1 as MapView).apply {
                    (tag as MapTagData).also { mapTagData ->
                        context.unregisterComponentCallbacks(mapTagData.componentCallbacks)
                        // Lifecycle.State is ordered DESTROYED < INITIALIZED < CREATED < STARTED <
                        // RESUMED, so an observer at RESUMED is moved to DESTROYED, while one
                        // still at INITIALIZED or already DESTROYED is left as it is.
                        mapTagData.lifecycleObserver.apply {
                            if (currentLifecycleState > Lifecycle.State.INITIALIZED) {
                                moveToLifecycleState(Lifecycle.State.DESTROYED)
                            }
                        }
                    }

                    // Clearing the tag drops the view's hold on MapTagData; calling this branch
                    // again on the same view then fails at the cast, so it runs once per attached
                    // tag.
                    tag = null
                }
                Unit
            }

            7 -> {
                // Indexes 7, 8, 9 and 11 only type-check a Marker or Polyline and return Unit.
                p1 as Marker
                Unit
            }

            8 -> {
                p1 as Marker
                Unit
            }

            9 -> {
                p1 as Marker
                Unit
            }

            // Map callback that builds a new MarkerState at the given LatLng.
            10 -> MarkerState(p1 as LatLng)
            11 -> {
                p1 as Polyline
                Unit
            }

            // Module setup for the AlertsActivity scope with four definitions: the view model and
            // RouteLoader are factories (new instance per request), AlertsCallbacks and the store
            // are scoped (one per activity scope). Indexes 13 to 16 add each one's secondary type.
            12 -> {
                (p1 as Module).apply {
                    val scopeKClass = TypeQualifier(AlertsActivity::class)

                    val viewModelBindingLambda = ModuleLambda(13)
                    val viewModelProvider = AlertsViewModelFactory()
                    val viewModelDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = AlertsViewModel::class,
                        qualifier = null,
                        definition = viewModelProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactoryInstance(viewModelDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = viewModelBindingLambda,
                        )
                    }

                    val scopedServiceBindingLambda = ModuleLambda(14)
                    val scopedServiceProvider = AlertsCallbacksFactory()
                    val scopedServiceDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = AlertsCallbacks::class,
                        qualifier = null,
                        definition = scopedServiceProvider,
                        kind = Kind.Scoped,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactory(scopedServiceDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = scopedServiceBindingLambda,
                        )
                    }

                    // alertsScopedRepositoryOf is an import alias, so this provider and the
                    // AlertsScopedRepository type come from other names given in the imports.
                    val repositoryBindingLambda = ModuleLambda(15)
                    val repositoryProvider = alertsScopedRepositoryOf()
                    val repositoryDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = AlertsScopedRepository::class,
                        qualifier = null,
                        definition = repositoryProvider,
                        kind = Kind.Scoped,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactory(repositoryDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = repositoryBindingLambda,
                        )
                    }

                    val routeLoaderBindingLambda = ModuleLambda(16)
                    val routeLoaderProvider = RouteLoaderFactory()
                    val routeLoaderDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = RouteLoader::class,
                        qualifier = null,
                        definition = routeLoaderProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactoryInstance(routeLoaderDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = routeLoaderBindingLambda,
                        )
                    }

                    // As in the settings branch, the scope is recorded after its definitions.
                    scopes += scopeKClass
                }
                Unit
            }

            // Indexes 13 to 16 match the four alerts definitions in order: view model, callbacks,
            // store and route loader.
            13 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += AlertsViewModelBase::class
                }
                Unit
            }

            14 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += AlertsScopedStore::class
                }
                Unit
            }

            15 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += AlertsScopedCache::class
                }
                Unit
            }

            16 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += AlertsSource::class
                }
                Unit
            }

            // Indexes 17 and 18 follow the same pattern for AgencyRepository and TokenSource; no
            // branch here creates ModuleLambda(17) or ModuleLambda(18).
            17 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += AgencyRepository::class
                }
                Unit
            }

            18 -> {
                (p1 as BeanDefinition<*>).apply {
                    secondaryTypes += TokenSource::class
                }
                Unit
            }

            // Returns the alert's id.
            19 -> (p1 as Alert).id

            // Returns the same constant string for every alert; the cast only enforces the
            // argument type.
            20 -> (p1 as Alert).let {
                "alert"
            }

            21 -> {
                (p1 as Module).apply {
                    // Declares the SplashScreenActivity scope without registering any definitions
                    // in it.
                    val scopeKClass = TypeQualifier(SplashScreenActivity::class)
                    scopes += scopeKClass
                }
                Unit
            }

            // Builds a new InlineErrorView with the given Context.
            22 -> InlineErrorView(p1 as Context)

            // Names the definition with the Java class name of its primary type before adding
            // AgencyLocalSource as a secondary type.
            23 -> {
                (p1 as BeanDefinition<*>).apply {
                    nameDefinition(this, toJavaClass(primaryType).name)
                    secondaryTypes += AgencyLocalSource::class
                }
                Unit
            }

            24 -> {
                // Returns the same empty string for every DisplayItem once the cast passes.
                p1 as DisplayItem
                ""
            }

            // Configures an ApiRequestConfig in place: the converter list is replaced with a
            // single XML converter, and pair holds a label string with the basic logging setting.
            25 -> {
                (p1 as ApiRequestConfig).apply {
                    converters = singletonListOf(XmlNetworkConverter.instance)
                    pair = Pair("BODS Vehicles API", BasicLoggingConfig.basic)
                }
                Unit
            }

            26 -> {
                // The root is cast to LinearLayout before any child lookup, so a root of another
                // type throws a ClassCastException rather than the missing-view error.
                val view = p1 as View
                val layout = view as LinearLayout
                // missingId records which lookup failed. It starts at the container ID and moves
                // to the toolbar ID only after the container is found. For example, with the
                // container present and the toolbar missing, the error names the toolbar resource.
                var missingId = 2131362400
                if (findChildViewById<FragmentContainerView>(view, 2131362400) != null) {
                    missingId = 2131363373
                    val toolbar = findChildViewById<MaterialToolbar>(view, 2131363373)
                    if (toolbar != null) {
                        // This return leaves invoke directly, so the throw below runs only when
                        // one of the two required children is missing.
                        return ToolbarLinearBinding(layout, toolbar)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                // Fails with the resource name of the missing child, not its raw ID.
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            27 -> {
                val view = p1 as View
                // The child is looked up before the root is cast, so a missing RecyclerView is
                // reported before a wrong root type would be.
                val recyclerView = findChildViewById<RecyclerView>(view, 2131362197)
                if (recyclerView == null) {
                    val resourceName = view.resources.getResourceName(2131362197)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val layout = view as ConstraintLayout
                RecyclerBinding(layout, recyclerView)
            }

            // Module setup for the CustomLinksActivity scope with three factory definitions: view
            // model, fragment and adapter.
            28 -> {
                (p1 as Module).apply {
                    val scopeKClass = TypeQualifier(CustomLinksActivity::class)

                    // Index 29 is not an explicit branch, so it falls to the else branch, which
                    // adds the custom-links ViewModelBase as a secondary type.
                    val viewModelBindingLambda = ModuleLambda(29)
                    val viewModelProvider = customLinksViewModelOf()
                    val viewModelDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = CustomLinksViewModel::class,
                        qualifier = null,
                        definition = viewModelProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactoryInstance(viewModelDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = viewModelBindingLambda,
                        )
                    }

                    val fragmentProvider = customLinksFragmentOf()
                    val fragmentDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = CustomLinksFragment::class,
                        qualifier = null,
                        definition = fragmentProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )
                    // The fragment's factory is added directly with no binding lambda, so it gets
                    // no secondary types and can be resolved only as CustomLinksFragment.
                    addFactory(FactoryInstanceFactory(fragmentDefinition))

                    // The adapter's binding lambda is a ModuleBindingLambda, not a ModuleLambda,
                    // so its configuration does not go through this class.
                    val adapterBindingLambda = ModuleBindingLambda(0)
                    val adapterProvider = customLinkAdapterOf()
                    val adapterDefinition = BeanDefinition(
                        scopeQualifier = scopeKClass,
                        primaryType = CustomLinkAdapter::class,
                        qualifier = null,
                        definition = adapterProvider,
                        kind = Kind.Factory,
                        secondaryTypes = emptyList<KClass<Any>>(),
                    )

                    createFactoryInstance(adapterDefinition, this).also { factory ->
                        configureDefinition(
                            moduleDefinition = KoinDefinition(
                                module = this,
                                factory = factory,
                            ),
                            lambda = adapterBindingLambda,
                        )
                    }

                    // Records the custom-links scope after its three definitions.
                    scopes += scopeKClass
                }
                Unit
            }

            else -> {
                (p1 as BeanDefinition<*>).apply {
                    // Handles index 29 and also any index outside 0 to 28, which are all treated
                    // as a bean definition that needs the custom-links ViewModelBase as a
                    // secondary type.
                    secondaryTypes += CustomLinksViewModelBase::class
                }
                Unit
            }
        }
    }
}
