/*
 * Bundles many small callbacks into one Function1 whose behaviour is picked by the index fixed at
 * construction. Some branches turn an inflated layout root into a view binding, some fill a Koin
 * module with scoped, factory or singleton definitions, some add secondary types or a qualifier to
 * one BeanDefinition, and a few map simple values. The module branches build further instances of
 * this class with other indices and hand them over as the options callbacks for the definitions
 * they register, so one index declares a definition and a sibling index extends it. Each branch
 * casts its input to the type it expects, so a mismatched index and input fails at that cast.
 */
package agency.links

import travel.ticketless.app.databinding.DisruptionsFragmentBinding
import app.ui.binding.MaterialTextBinding
import travel.ticketless.app.databinding.StopCallsBinding
import travel.ticketless.app.databinding.StopCallsFragmentBinding
import travel.ticketless.app.databinding.SusiBinding

import app.stopcalls.StopCallsEvents
import app.stopcalls.StopCallsAdapter
import app.stopcalls.StopCallsScreen
import app.stopcalls.StopCallsFragment2
import app.stopcalls.StopCallsViewModel2
import app.stopcalls.StopCallsViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

import app.auth2.AppViewModel
import app.auth2.GoogleSignInViewModel
import app.auth2.SignInCoordinator
import app.auth2.SusiNavigation
import app.auth2.SusiNavigator
import app.auth2.SusiScreen
import app.auth2.SusiViewContract

import app.util2.ApiCallbackHelpers
import app.util2.ClassJvmUtils
import app.util2.EditorHelpers
import app.util2.ViewFinder

import app.alerts.ui.DialogExtensions

import app.basket.BasketRepository
import kotlin.Unit
import travel.ticketless.contactless.ContactlessTokenRegistrar
import app.functions.DisruptionCoordinator
import app.functions.DisruptionViewModel
import org.koin.core.module.Module
import app.di.createdAtStart
import app.di.scopes
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.qualifier.TypeQualifier
import app.di.registration.DefinitionRegistrar
import app.di.registry.RootScopes
import app.ui.support.SmartcardProductMapper
import app.ui.support.RouteViewState
import app.ui.adapters.RouteLozengeAdapter
import app.infopanel.OperatorMapper
import app.main.handlers.DisruptionsCallbacks
import travel.tokens.providers.TravelTokenProvider

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView

import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTokenRegistrarDefinition

import org.koin.dsl.ScopeDSL
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import java.util.Optional

import kotlin.reflect.KClass

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.dsl.createdAtStart

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.disruptions.DisruptionsActivity
import travel.ticketless.app.activities.disruptions.DisruptionsFragment
import travel.ticketless.app.activities.disruptions.DisruptionsFactoryOf
import travel.ticketless.app.activities.disruptions.DisruptionsFragmentOf
import travel.ticketless.app.activities.disruptions.DisruptionsScopedOf
import travel.ticketless.app.activities.disruptions.DisruptionsViewModelOf
import travel.ticketless.app.activities.disruptions.DisruptionsViewModel
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.activities.stopCalls.StopCallsFragment
import travel.ticketless.app.activities.stopCalls.RouteViewStateFactory
import travel.ticketless.app.activities.stopCalls.StopCallsAdapterFactory
import travel.ticketless.app.activities.stopCalls.StopCallsFragmentFactory
import travel.ticketless.app.activities.stopCalls.StopCallsScopedFactory
import travel.ticketless.app.activities.stopCalls.StopCallsViewModelFactory
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.susi.common.GoogleSignInViewModelFactory
import travel.ticketless.app.activities.susi.common.SusiActivityNavigatorFactory
import travel.ticketless.app.activities.susi.common.SusiScreenDefinitions
import travel.ticketless.app.ui.views.HorizontalCollectionView
import travel.ticketless.app.ui.views.RouteLozengeView
import travel.ticketless.app.ui.views.TicketlessBannerAdView

/**
 * Shared implementation of several small lambdas (view binding factories, Koin module
 * declarations and definition options), selected by [index].
 */
class AgencyDetailsModel(@JvmField val index: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit from every branch that only changes a module or definition. Binding branches
     * return the binding or throw. Index 8 returns true, and the remaining value branches return
     * the mapped value. Indices 0 to 28 each have their own branch, and any other value, negative
     * ones included, falls to the final else.
     */
    override fun invoke(input: Any?): Any? {
        val unit = Unit
        return when (index) {
            0 -> {
                val definition = input as BeanDefinition<*>
                // Lets the custom-links view model also be resolved as its ViewModelBase.
                definition.secondaryTypes += ViewModelBase::class
                unit
            }
            1 -> {
                val view = input as View
                // The root is cast before any lookup, so a root that is not a ConstraintLayout
                // fails with ClassCastException before a missing child could be reported.
                val root = view as ConstraintLayout
                // missingId is set just before each lookup. When a lookup returns null, the nested
                // ifs fall through with missingId still naming that view. For example, if the
                // compose view is found but 2131363137 returns null, the exception below reports
                // 2131363137.
                var missingId = 2131362149
                val composeView = ViewFinder.findChildViewById(view, 2131362149) as ComposeView?
                if (composeView != null) {
                    missingId = 2131363137
                    val group = ViewFinder.findChildViewById(view, 2131363137) as Group?
                    if (group != null) {
                        missingId = 2131363138
                        // This view is checked for presence only. It is required, but it is not
                        // passed to the binding.
                        if ((ViewFinder.findChildViewById(view, 2131363138) as FragmentContainerView?) != null) {
                            missingId = 2131363139
                            val frameLayout = ViewFinder.findChildViewById(view, 2131363139) as FrameLayout?
                            if (frameLayout != null) {
                                missingId = 2131363140
                                val innerView = ViewFinder.findChildViewById(view, 2131363140) as View?
                                if (innerView != null) {
                                    missingId = 2131363141
                                    // Checked for presence only, like the container above, and
                                    // left out of the binding.
                                    if ((ViewFinder.findChildViewById(view, 2131363141) as TextView?) != null) {
                                        missingId = 2131363142
                                        // This second container is also required but not kept in
                                        // the binding.
                                        if ((ViewFinder.findChildViewById(view, 2131363142) as FragmentContainerView?) != null) {
                                            missingId = 2131363143
                                            val progressBar = ViewFinder.findChildViewById(view, 2131363143) as MaterialProgressBar?
                                            if (progressBar != null) {
                                                missingId = 2131363144
                                                val textView = ViewFinder.findChildViewById(view, 2131363144) as TextView?
                                                if (textView != null) {
                                                    missingId = 2131363145
                                                    val toolbar = ViewFinder.findChildViewById(view, 2131363145) as MaterialToolbar?
                                                    if (toolbar != null) {
                                                        missingId = 2131363434
                                                        val bannerAdView = ViewFinder.findChildViewById(view, 2131363434) as TicketlessBannerAdView?
                                                        if (bannerAdView != null) {
                                                            missingId = 2131363455
                                                            val routeLozengeView = ViewFinder.findChildViewById(view, 2131363455) as RouteLozengeView?
                                                            if (routeLozengeView != null) {
                                                                // Reached only when all twelve lookups succeed. The
                                                                // root and nine of the views go into the binding in
                                                                // lookup order, and the three presence-only views
                                                                // are left out.
                                                                return StopCallsBinding(root, composeView, group, frameLayout,
                                                                        innerView, progressBar, textView, toolbar, bannerAdView, routeLozengeView)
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
                // Reached only when some lookup returned null. getResourceName turns the id into
                // its full resource name for the message, and it throws
                // Resources.NotFoundException itself if the id is not a resource.
                val resourceName = view.resources.getResourceName(missingId)
                // Throwing here means the caller never receives a binding with a null field.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                // Same missingId pattern as index 1, but with two required views.
                val view = input as View
                var missingId = 2131362911
                val progressBar = ViewFinder.findChildViewById(view, 2131362911) as MaterialProgressBar?
                if (progressBar != null) {
                    missingId = 2131362928
                    val recyclerView = ViewFinder.findChildViewById(view, 2131362928) as RecyclerView?
                    if (recyclerView != null) {
                        // The root is cast only after both children are found, so a missing child
                        // is reported before a wrong root type.
                        return StopCallsFragmentBinding(view as ConstraintLayout, recyclerView, progressBar)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val module = input as Module
                // Every definition below is keyed to this StopCallsActivity qualifier, so Koin
                // resolves it only from a scope opened with that qualifier.
                val scopeQualifier = TypeQualifier(StopCallsActivity::class)
                // The ScopeDSL shares the qualifier and module, so the helper registrations at the
                // end of this branch add to the same scope.
                val scopeDsl = ScopeDSL(scopeQualifier, module)
                // Options for each definition are further instances of this class. For example,
                // index 4 adds StopCallsViewModel to the view-model bean registered next.
                val viewModelOptions = AgencyDetailsModel(4)
                val viewModelDefinition = StopCallsViewModelFactory()
                // Kind.Factory makes Koin create a new instance on every lookup.
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                // Each bean is registered first, and only then is its options instance applied
                // through onOptions. That options instance adds the extra type.
                val viewModelFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        StopCallsViewModel2::class, null, viewModelDefinition, factoryKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                val fragmentDefinition = StopCallsFragmentFactory()
                val fragmentBean = BeanDefinition(scopeQualifier, StopCallsFragment::class, null,
                        fragmentDefinition, factoryKind, noSecondaryTypes)
                // The fragment bean goes straight to DefinitionRegistrar.index as a
                // FactoryInstanceFactory and gets no options instance, so it gains no secondary
                // type.
                DefinitionRegistrar.index(module, FactoryInstanceFactory(fragmentBean))
                val eventsOptions = AgencyDetailsModel(5)
                val eventsDefinition = StopCallsAdapterFactory()
                // Registered as a factory under the same qualifier, then given index 5's options.
                val eventsFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        StopCallsAdapter::class, null, eventsDefinition, factoryKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, eventsFactory), eventsOptions)
                val scopedOptions = AgencyDetailsModel(6)
                val scopedDefinition = StopCallsScopedFactory()
                // Kind.Scoped keeps one instance per open scope instead of one per lookup.
                val scopedKind = Kind.Scoped
                val scopedFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scopeQualifier,
                        StopCallsFragment2::class, null, scopedDefinition, scopedKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, scopedFactory), scopedOptions)
                val providerOptions = AgencyDetailsModel(7)
                val providerDefinition = RouteViewStateFactory()
                val providerFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        RouteViewState::class, null, providerDefinition, factoryKind, noSecondaryTypes), module)
                // RouteViewState is registered last among the four beans, and index 7's options
                // are paired with it.
                ApiCallbackHelpers.onOptions(KoinDefinition(module, providerFactory), providerOptions)
                // Both helpers receive the ScopeDSL rather than the module, so whatever they
                // declare lives inside the StopCallsActivity scope.
                DialogExtensions.registerScopedDefinitions(scopeDsl)
                EditorHelpers.registerGoogleMapModule(scopeDsl)
                // The qualifier is added to the module's scope set only after all the definitions
                // have been declared.
                module.scopes.add(scopeQualifier)
                unit
            }
            4 -> {
                val definition = input as BeanDefinition<*>
                // Lets the stop-calls view model also be resolved as StopCallsViewModel.
                definition.secondaryTypes += StopCallsViewModel::class
                unit
            }
            5 -> {
                val definition = input as BeanDefinition<*>
                // Lets StopCallsAdapter also be resolved as StopCallsEvents.
                definition.secondaryTypes += StopCallsEvents::class
                unit
            }
            6 -> {
                val definition = input as BeanDefinition<*>
                // Lets StopCallsFragment2 also be resolved as StopCallsScreen within the
                // StopCallsActivity scope.
                definition.secondaryTypes += StopCallsScreen::class
                unit
            }
            7 -> {
                val definition = input as BeanDefinition<*>
                // Lets RouteViewState also be resolved as SmartcardProductMapper.
                definition.secondaryTypes += SmartcardProductMapper::class
                unit
            }
            8 -> {
                // Consumes every touch event
                input as MotionEvent
                true
            }
            9 -> {
                val view = input as View
                // A single required view. If the lookup returns null, the exception names
                // 2131363288.
                val textView = ViewFinder.findChildViewById(view, 2131363288) as MaterialTextView?
                if (textView == null) {
                    val resourceName = view.resources.getResourceName(2131363288)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // The root is cast only after the text view is found, and the binding is the value
                // of the when rather than an early return.
                MaterialTextBinding(view as ConstraintLayout, textView)
            }
            10 -> {
                val module = input as Module
                val singleOptions = AgencyDetailsModel(11)
                val singleDefinition = ContactlessTokenRegistrarDefinition()
                // Using the root scope qualifier makes this singleton global instead of tied to an
                // activity scope.
                val rootQualifier = RootScopes.rootScopeQualifier
                // Kind.Singleton gives one shared instance for the whole Koin application.
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val singleFactory = DefinitionRegistrar.registerSingle(BeanDefinition(rootQualifier,
                        ContactlessTokenRegistrar::class, null, singleDefinition, singletonKind, noSecondaryTypes), module)
                // When the module flag is set, the singleton's factory is queued in
                // eagerInstances, so Koin builds it as the module loads instead of on first
                // lookup.
                if (module.createdAtStart) {
                    module.eagerInstances.add(singleFactory)
                }
                // Index 11's options name the definition and add TravelTokenProvider. They are
                // applied after the eager queueing, on the same factory.
                ApiCallbackHelpers.onOptions(KoinDefinition(module, singleFactory), singleOptions)
                unit
            }
            11 -> {
                val definition = input as BeanDefinition<*>
                // Qualified by the primary type's class name
                ApiCallbackHelpers.named(definition, ClassJvmUtils.javaClassOf(definition.primaryType).name)
                // The named qualifier was set first. This then adds TravelTokenProvider as a
                // further type for the same definition, alongside ContactlessTokenRegistrar.
                definition.secondaryTypes += TravelTokenProvider::class
                unit
            }
            12 -> {
                val view = input as View
                // Same missingId pattern as index 1, over five required views.
                var missingId = 2131361973
                val button = ViewFinder.findChildViewById(view, 2131361973) as MaterialButton?
                if (button != null) {
                    missingId = 2131362261
                    val composeView = ViewFinder.findChildViewById(view, 2131362261) as ComposeView?
                    if (composeView != null) {
                        missingId = 2131362262
                        val toolbar = ViewFinder.findChildViewById(view, 2131362262) as MaterialToolbar?
                        if (toolbar != null) {
                            // Unlike index 1, the root is cast only after three children are
                            // found. A wrong root type therefore shows up only when those three
                            // are present.
                            val root = view as ConstraintLayout
                            missingId = 2131362651
                            val collectionView = ViewFinder.findChildViewById(view, 2131362651) as HorizontalCollectionView?
                            if (collectionView != null) {
                                missingId = 2131363254
                                // This TextView is required but checked for presence only, and it
                                // does not appear in the binding.
                                if ((ViewFinder.findChildViewById(view, 2131363254) as TextView?) != null) {
                                    // The binding takes the root and four of the five looked-up
                                    // views.
                                    return DisruptionsFragmentBinding(root, button, composeView, toolbar, collectionView)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            13 -> {
                val module = input as Module
                // All disruptions definitions are keyed to the DisruptionsActivity qualifier.
                val scopeQualifier = TypeQualifier(DisruptionsActivity::class)
                val viewModelOptions = AgencyDetailsModel(14)
                val viewModelDefinition = DisruptionsViewModelOf
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                // The view-model factory is registered first and then given index 14's options.
                val viewModelFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        DisruptionsViewModel::class, null, viewModelDefinition, factoryKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                val scopedOptions = AgencyDetailsModel(15)
                val scopedDefinition = DisruptionsScopedOf
                val scopedKind = Kind.Scoped
                // DisruptionsCallbacks is scoped, so one instance is shared per open
                // DisruptionsActivity scope, and index 15 adds its extra type.
                val scopedFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scopeQualifier,
                        DisruptionsCallbacks::class, null, scopedDefinition, scopedKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, scopedFactory), scopedOptions)
                val routeOptions = AgencyDetailsModel(16)
                val routeDefinition = DisruptionsFactoryOf
                // The route lozenge adapter reuses the factory kind and gets index 16's options.
                val routeFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        RouteLozengeAdapter::class, null, routeDefinition, factoryKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, routeFactory), routeOptions)
                val fragmentDefinition = DisruptionsFragmentOf
                // The fragment goes through registerFragment with no options instance, so it is
                // resolvable only as DisruptionsFragment.
                DefinitionRegistrar.registerFragment(BeanDefinition(scopeQualifier, DisruptionsFragment::class,
                        null, fragmentDefinition, factoryKind, noSecondaryTypes), module)
                // The scope qualifier is added last, after all four definitions.
                module.scopes.add(scopeQualifier)
                unit
            }
            14 -> {
                val definition = input as BeanDefinition<*>
                // Lets DisruptionsViewModel also be resolved as DisruptionViewModel.
                definition.secondaryTypes += DisruptionViewModel::class
                unit
            }
            15 -> {
                val definition = input as BeanDefinition<*>
                // Lets DisruptionsCallbacks also be resolved as DisruptionCoordinator.
                definition.secondaryTypes += DisruptionCoordinator::class
                unit
            }
            16 -> {
                val definition = input as BeanDefinition<*>
                // Lets RouteLozengeAdapter also be resolved as OperatorMapper.
                definition.secondaryTypes += OperatorMapper::class
                unit
            }
            17 -> {
                // The generic cast is unchecked, so elements of another type are caught only when
                // map reaches them and copy is called.
                val routes = input as List<SelectableTransitRoute>
                // Builds a new list of the same size and order, with each route copied with its
                // selection cleared (null). An empty list gives an empty list.
                routes.map { it.copy(isSelected = null) }
            }
            // Returns the wrapped list when present and null when the Optional is empty. A null
            // input fails the non-null cast.
            18 -> (input as Optional<List<*>>).orElse(null)
            19 -> {
                val definition = input as BeanDefinition<*>
                // Marks the definition for eager creation when Koin starts, then adds
                // BasketRepository as a further type for the same bean.
                definition.createdAtStart()
                definition.secondaryTypes += BasketRepository::class
                unit
            }
            20 -> {
                // The nullable cast accepts a null element. The safe cast below then returns null
                // both for null and for any element that is not a CoroutineDispatcher.
                val element = input as CoroutineContext.Element?
                element as? CoroutineDispatcher
            }
            21 -> {
                val alert = input as Alert
                // Returns the alert's own id.
                alert.id
            }
            22 -> {
                // The cast only checks the input type. Every alert maps to the same constant
                // string.
                input as Alert
                "disruption"
            }
            23 -> {
                val view = input as View
                // Same missingId pattern, over three required views.
                var missingId = 2131362751
                // The container is required but checked for presence only, and it is not part of
                // the binding.
                if ((ViewFinder.findChildViewById(view, 2131362751) as FragmentContainerView?) != null) {
                    missingId = 2131363171
                    val imageView = ViewFinder.findChildViewById(view, 2131363171) as ImageView?
                    if (imageView != null) {
                        missingId = 2131363172
                        val toolbar = ViewFinder.findChildViewById(view, 2131363172) as MaterialToolbar?
                        if (toolbar != null) {
                            // This root is cast to FrameLayout, not ConstraintLayout, and only
                            // after all three lookups succeed.
                            return SusiBinding(view as FrameLayout, imageView, toolbar)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            24 -> {
                val module = input as Module
                // All sign-in definitions below are keyed to the SusiActivity qualifier.
                val scopeQualifier = TypeQualifier(SusiActivity::class)
                val scopeDsl = ScopeDSL(scopeQualifier, module)
                val viewModelOptions = AgencyDetailsModel(25)
                val viewModelDefinition = GoogleSignInViewModelFactory()
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                // The view-model factory is registered and then given index 25's options, which
                // add AppViewModel.
                val viewModelFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scopeQualifier,
                        GoogleSignInViewModel::class, null, viewModelDefinition, factoryKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                val scopedOptions = AgencyDetailsModel(26)
                val scopedDefinition = SusiActivityNavigatorFactory()
                val scopedKind = Kind.Scoped
                // The navigator is scoped, giving one per open SusiActivity scope, and index 26's
                // options add SusiNavigation.
                val scopedFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scopeQualifier,
                        SusiNavigator::class, null, scopedDefinition, scopedKind, noSecondaryTypes), module)
                ApiCallbackHelpers.onOptions(KoinDefinition(module, scopedFactory), scopedOptions)
                // Dialog definitions and the four screen helpers receive the ScopeDSL, so their
                // beans share the SusiActivity scope. All of them run before the qualifier is
                // added to the module.
                DialogExtensions.registerScopedDefinitions(scopeDsl)
                SusiScreenDefinitions.signIn(scopeDsl)
                SusiScreenDefinitions.createAccount(scopeDsl)
                SusiScreenDefinitions.createPassword(scopeDsl)
                SusiScreenDefinitions.forgotPassword(scopeDsl)
                // The scope qualifier is added only after every sign-in definition has been
                // declared.
                module.scopes.add(scopeQualifier)
                unit
            }
            25 -> {
                val definition = input as BeanDefinition<*>
                // Lets GoogleSignInViewModel also be resolved as AppViewModel.
                definition.secondaryTypes += AppViewModel::class
                unit
            }
            26 -> {
                val definition = input as BeanDefinition<*>
                // Lets SusiNavigator also be resolved as SusiNavigation.
                definition.secondaryTypes += SusiNavigation::class
                unit
            }
            27 -> {
                val definition = input as BeanDefinition<*>
                // Adds SusiViewContract as a further type of whichever definition this options
                // instance is applied to.
                definition.secondaryTypes += SusiViewContract::class
                unit
            }
            28 -> {
                val definition = input as BeanDefinition<*>
                // Adds SusiScreen as a further type of the definition it is given.
                definition.secondaryTypes += SusiScreen::class
                unit
            }
            else -> {
                // Runs for any index not matched above, and adds SignInCoordinator as a further
                // type of the given definition.
                val definition = input as BeanDefinition<*>
                definition.secondaryTypes += SignInCoordinator::class
                unit
            }
        }
    }
}
