/*
 * Implements one function object whose fixed integer index picks among Koin definition option
 * blocks, view-binding builders for inflated layouts, a label lookup on restriction models, and
 * the module body that registers the ticket screen's definitions. Option cases append secondary
 * types to a BeanDefinition so Koin can also resolve the instance under those types. Binding cases
 * look up the required child views by ID in a set order and either build the binding or throw
 * naming the first missing ID. The module case creates more instances of this class and of
 * FunctionRefDispatcher and passes them on as option blocks, so index 29 is reached from index 28
 * and lands in the else branch. The index is the only state, so one instance can be invoked
 * repeatedly.
 */
package app.koin.bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.auth.di.KoinDefinitions
import app.billing.CheckoutListenerInterface
import app.checkout.ProductVariantsAdapterHost
import app.checkout2.SmartcardAddressViewModel
import org.koin.core.module.Module
import app.di.factory.FactoryDefinitions
import app.favouritesapi.FavouritesSyncApi
import app.di.modules2.LocationSource
import favouritesapi.FavouritesSyncHost
import app.di.registry.DefinitionRegistrar
import org.koin.core.definition.KoinDefinition
import app.dialog.DialogManager
import app.reservations.ui.ReservationAdapter
import support.DefinitionOptions
import app.di.modules.addFactory
import app.di.scopes
import support.ViewLookup
import app.tickets2.BaseAndroidViewModel
import app.tickets2.FunctionRefDispatcher
import app.tickets2.TicketActivityHost
import app.tickets2.TicketScopeFactory
import app.tickets2.TicketValidationViewModel
import app.ticketinfo.TicketInfoAdapter
import app.ticketing.nav.PelmeTorStore
import app.ticketing.nav.PelmeTorViewModelBase
import app.ticketing.nav.TravelTokenMapper
import travel.ticketless.app.databinding.AccountBinding
import travel.ticketless.app.databinding.BottomPanelBinding
import travel.ticketless.app.databinding.CheckoutBinding
import travel.ticketless.app.databinding.EmailVerificationBinding
import travel.ticketless.app.databinding.TicketActivityBinding
import travel.ticketless.app.databinding.WelcomeBinding
import org.koin.core.qualifier.TypeQualifier
import app.wallet.viewstate.SmartcardProductListActions
import app.wallet.viewstate.WalletViewStateStore
import app.purchase.smartcard.SmartcardNameEntryViewModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.activities.pelmetor.composable.TokenRemovalHandler
import di.definitions.ServiceFactory
import operatorlist.OperatorListFactory
import operatorlist.OperatorListRepository
import operatorlist.OperatorListScope
import operatorlist.OperatorListViewModel
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.instance.ScopedInstanceFactory
import productlist.nav.ChipFilterContract
import productlist.nav.ProductAdapterContract
import productlist.nav.ProductListScope
import productlist.nav.ProductErrorMapper
import productlist.nav.BaseViewModel
import ticketdetail.TicketDetailsAdapter
import travel.ticketless.app.activities.ticket.CameraOnboardingFragmentFactory
import travel.ticketless.app.activities.ticket.BarcodeValidationFragmentFactory
import travel.ticketless.app.activities.ticket.HexTagValidationFragmentFactory
import travel.ticketless.app.activities.ticket.LocationOnboardingFragmentFactory
import travel.ticketless.app.activities.ticket.OnboardingFragmentFactory
import travel.ticketless.app.activities.ticket.ReservationAdapterFactory
import travel.ticketless.app.activities.ticket.TicketActivity
import travel.ticketless.app.activities.ticket.TicketDetailsAdapterFactory
import travel.ticketless.app.activities.ticket.TicketDetailsFragmentFactory
import travel.ticketless.app.activities.ticket.TicketDisplayFragmentFactory
import travel.ticketless.app.activities.ticket.TicketInfoAdapterFactory
import travel.ticketless.app.activities.ticket.TicketInfoFragmentFactory
import travel.ticketless.app.activities.ticket.TicketNavigationBarFragmentFactory
import travel.ticketless.app.activities.ticket.TicketReservationsFragmentFactory
import travel.ticketless.app.activities.ticket.TicketTitleFragmentFactory
import travel.ticketless.app.activities.ticket.TicketTitleValidationErrorFragmentFactory
import travel.ticketless.app.activities.ticket.TicketValidationViewModelFactory
import travel.ticketless.app.activities.ticket.AlsalinValidationFragmentFactory
import travel.ticketless.app.activities.ticket.UtQrValidationFragmentFactory
import travel.ticketless.app.activities.ticket.VisualValidationFragmentFactory
import travel.ticketless.app.activities.ticket.onboarding.CameraOnboardingFragment
import travel.ticketless.app.activities.ticket.onboarding.LocationOnboardingFragment
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.info.TicketInfoFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.navigation.TicketNavigationBarFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.reservations.TicketReservationsFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.title.TicketTitleFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.title.TicketTitleValidationErrorFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.BarcodeValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.AlsalinValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.UtQrValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.VisualValidationFragment
import travel.ticketless.app.ui.views.InlineErrorView

// Shared function object: [index] selects a definition option block, a view-binding factory or the ticket module body.
class ModuleBindingFunction(
    val index: Int
) : Function1<Any?, Any?> {
    /**
     * The type of def depends on index: option cases expect a BeanDefinition, binding cases a
     * View, 20 and 21 a RestrictionModel, and 28 a Module. Passing the wrong kind throws
     * ClassCastException at the first cast. Option cases return Unit, binding cases return the
     * built binding, and 20 and 21 return a label.
     */
    override operator fun invoke(def: Any?): Any? {
        // Dispatch is on the index alone; any value not listed, negative ones included, reaches
        // the else branch and is treated as a BeanDefinition option block.
        return when (index) {
            0 -> {
                // Appends the class to the definition's secondaryTypes; because that property is a
                // list and += builds a new list from the old one plus the class, invoking this
                // twice on the same definition adds the type twice.
                with(def as BeanDefinition<*>) { secondaryTypes += ProductVariantsAdapterHost::class }
            }

            1 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += PelmeTorViewModelBase::class }
            }

            2 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += PelmeTorStore::class }
            }

            3 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += SmartcardAddressViewModel::class }
            }

            4 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += SmartcardNameEntryViewModel::class }
            }

            5 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += CheckoutListenerInterface::class }
            }

            6 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += TokenRemovalHandler::class }
            }

            7 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += SmartcardProductListActions::class }
            }

            8 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += WalletViewStateStore::class }
            }

            9 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += TravelTokenMapper::class }
            }

            10 -> {
                // This BaseViewModel is the one imported from productlist.nav; case 14 binds a
                // different class of the same simple name from operatorlist, so the two must not
                // be swapped when editing imports.
                with(def as BeanDefinition<*>) { secondaryTypes += BaseViewModel::class }
            }

            11 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += ProductAdapterContract::class }
            }

            12 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += ChipFilterContract::class }
            }

            13 -> {
                // Two secondary types are appended in sequence, so after this block the list ends
                // with ProductListScope followed by ProductErrorMapper.
                with(def as BeanDefinition<*>) { secondaryTypes += ProductListScope::class; secondaryTypes += ProductErrorMapper::class }
            }

            14 -> {
                // Fully qualified to avoid clashing with the imported
                // productlist.nav.BaseViewModel used by case 10.
                with(def as BeanDefinition<*>) { secondaryTypes += operatorlist.BaseViewModel::class }
            }

            15 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += OperatorListScope::class }
            }

            16 -> {
                // Like the other option cases, this only touches the definition passed in and
                // returns Unit; it has no effect until the caller applies it to a definition.
                with(def as BeanDefinition<*>) { secondaryTypes += OperatorListFactory::class }
            }

            17 -> {
                with(def as BeanDefinition<*>) { secondaryTypes += OperatorListRepository::class }
            }

            18 -> {
                // A def that is not a View fails here with ClassCastException before any lookup
                // happens.
                val view = def as View
                // id always holds the ID currently being looked up; it is advanced just before
                // each lookup, so if a lookup returns null the throw below reports that ID. For
                // example, if the first three children exist and the fourth is null, id is
                // 2131362318 when control reaches the throw.
                var id = 2131362286
                // The nullable cast means a missing child takes the error path, but a child of
                // another class under this ID throws ClassCastException instead.
                val logoutButton = ViewLookup.findChildViewById(view, 2131362286) as MaterialButton?
                if (logoutButton != null) {
                    id = 2131362316
                    // This ImageView and the two TextViews that follow are only checked for
                    // presence; their references are not passed to the binding.
                    if ((ViewLookup.findChildViewById(view, 2131362316) as ImageView?) != null) {
                        id = 2131362317
                        if ((ViewLookup.findChildViewById(view, 2131362317) as TextView?) != null) {
                            id = 2131362318
                            if ((ViewLookup.findChildViewById(view, 2131362318) as TextView?) != null) {
                                id = 2131362925
                                val tokenButton = ViewLookup.findChildViewById(view, 2131362925) as MaterialButton?
                                if (tokenButton != null) {
                                    id = 2131363062
                                    val doneButton = ViewLookup.findChildViewById(view, 2131363062) as MaterialButton?
                                    if (doneButton != null) {
                                        // The root is cast to ConstraintLayout only after every
                                        // child is found, so a wrong root type shows up as
                                        // ClassCastException rather than a missing-view error.
                                        return EmailVerificationBinding(view as ConstraintLayout, logoutButton, tokenButton, doneButton)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever any lookup above returns null; getResourceName throws
                // Resources.NotFoundException instead if id is not a known resource.
                val resourceName = view.resources.getResourceName(id)
                // The message is the fixed prefix followed by the full resource name that
                // getResourceName returns for the missing ID.
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            19 -> {
                val view = def as View
                var id = 2131362091
                // The payment list is looked up first; if it is missing, id still holds its ID and
                // the error names it.
                val paymentList = ViewLookup.findChildViewById(view, 2131362091) as ComposeView?
                if (paymentList != null) {
                    // The root is cast to LinearLayout before the toolbar lookup, so a
                    // non-LinearLayout root fails here even when the toolbar is also missing.
                    val layout = view as LinearLayout
                    // id is not advanced before this lookup; it is set to the toolbar ID only
                    // after a failed lookup, so the reported ID still matches.
                    val toolbar = ViewLookup.findChildViewById(view, 2131363373) as MaterialToolbar?
                    if (toolbar != null) {
                        // Both children were found, so the binding takes the root, the payment
                        // list and the toolbar in that order.
                        return AccountBinding(layout, paymentList, toolbar)
                    }
                    // Trace: payment list found, toolbar null, so id becomes 2131363373 and the
                    // throw below names that resource.
                    id = 2131363373
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            20 -> {
                // Returns the label from the restriction's detail; no other field of the model is
                // read.
                with(def as RestrictionModel) { detail.label }
            }

            21 -> {
                // Same lookup as case 20 on a separate index, so callers can hold distinct
                // function objects that both yield the label.
                with(def as RestrictionModel) { detail.label }
            }

            22 -> {
                val view = def as View
                var id = 2131362064
                // Same lookup pattern as case 18: id moves ahead of each lookup so the throw names
                // the first child that came back null.
                val progressBar = ViewLookup.findChildViewById(view, 2131362064) as MaterialProgressBar?
                if (progressBar != null) {
                    id = 2131362125
                    val errorView = ViewLookup.findChildViewById(view, 2131362125) as InlineErrorView?
                    if (errorView != null) {
                        // The root cast to ConstraintLayout sits between the error-view lookup and
                        // the container lookup, so a wrong root type throws even if later children
                        // are missing.
                        val layout = view as ConstraintLayout
                        id = 2131362889
                        val container = ViewLookup.findChildViewById(view, 2131362889) as FragmentContainerView?
                        if (container != null) {
                            id = 2131363421
                            val recyclerView = ViewLookup.findChildViewById(view, 2131363421) as RecyclerView?
                            if (recyclerView != null) {
                                // Arguments are root, progress bar, inline error view, fragment
                                // container and recycler view, in that order.
                                return CheckoutBinding(layout, progressBar, errorView, container, recyclerView)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            23 -> {
                val view = def as View
                var id = 2131362463
                // The two buttons are kept for the binding; the ImageView and the second TextView
                // looked up further down are only checked for presence.
                val existingAccountButton = ViewLookup.findChildViewById(view, 2131362463) as MaterialButton?
                if (existingAccountButton != null) {
                    id = 2131362775
                    val createAccountButton = ViewLookup.findChildViewById(view, 2131362775) as MaterialButton?
                    if (createAccountButton != null) {
                        id = 2131363474
                        // Presence check only: a null result leaves id at 2131363474 and drops to
                        // the throw.
                        if ((ViewLookup.findChildViewById(view, 2131363474) as ImageView?) != null) {
                            id = 2131363475
                            val titleView = ViewLookup.findChildViewById(view, 2131363475) as TextView?
                            if (titleView != null) {
                                id = 2131363476
                                if ((ViewLookup.findChildViewById(view, 2131363476) as TextView?) != null) {
                                    // The binding gets the root as ConstraintLayout plus both
                                    // buttons and the title text; the cast runs only after all
                                    // five lookups succeed.
                                    return WelcomeBinding(view as ConstraintLayout, existingAccountButton, createAccountButton, titleView)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            24 -> {
                val view = def as View
                var id = 2131362111
                // The content container is checked first; a null result leaves id at its own value
                // for the error message.
                val content = ViewLookup.findChildViewById(view, 2131362111) as FragmentContainerView?
                if (content != null) {
                    // The root is cast to LinearLayout before the slider lookup, as in case 19.
                    val layout = view as LinearLayout
                    val slider = ViewLookup.findChildViewById(view, 2131362834) as ImageView?
                    if (slider != null) {
                        // The root LinearLayout is passed as both the first and the second
                        // constructor argument.
                        return BottomPanelBinding(layout, layout, content, slider)
                    }
                    // Set only after the slider lookup fails, so the error names the slider ID
                    // rather than the content ID.
                    id = 2131362834
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            25 -> {
                // Adds FavouritesSyncApi to the definition's secondary types, as in the earlier
                // option cases.
                with(def as BeanDefinition<*>) { secondaryTypes += FavouritesSyncApi::class }
            }

            26 -> {
                with(def as BeanDefinition<*>) {
                    // Koin's createdAtStart marks the definition to be instantiated when Koin
                    // starts instead of on first request.
                    createdAtStart()
                    // Both types go to DefinitionOptions.binds in a single list, LocationSource
                    // first and FavouritesSyncHost second.
                    DefinitionOptions.binds(this, listOf(LocationSource::class, FavouritesSyncHost::class))
                }
                // An explicit Unit so this case returns Unit rather than whatever the with block's
                // last call yields.
                Unit
            }

            27 -> {
                val view = def as View
                // Unlike the other binding cases, the root is cast to FrameLayout before any child
                // lookup, so a wrong root type fails before a missing child can be reported.
                val layout = view as FrameLayout
                var id = 2131363347
                // The fragment container is only checked for presence; the binding does not
                // receive it.
                if ((ViewLookup.findChildViewById(view, 2131363347) as FragmentContainerView?) != null) {
                    id = 2131363354
                    val loading = ViewLookup.findChildViewById(view, 2131363354) as MaterialProgressBar?
                    if (loading != null) {
                        // The root FrameLayout fills the first two constructor parameters,
                        // followed by the loading progress bar.
                        return TicketActivityBinding(layout, layout, loading)
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            28 -> {
                // def must be the Module being built; every definition below is registered into it
                // through the with receiver.
                with(def as Module) {
                    // One TypeQualifier for TicketActivity is shared by every definition below,
                    // placing them all in that activity's scope rather than at root level.
                    val scope = TypeQualifier(TicketActivity::class)
                    // Index 29 is not a listed case, so invoking this object hits the else branch
                    // and appends BaseAndroidViewModel to whatever definition it is given.
                    val viewModelOptions = ModuleBindingFunction(29)
                    // The factory is built with this builder first, then the options are applied
                    // to it through a KoinDefinition. The extra binding is part of the
                    // definition from registration onward.
                    val viewModelFactory = FactoryDefinitions.createFactory(
                        BeanDefinition(
                            scope,
                            TicketValidationViewModel::class,
                            null,
                            TicketValidationViewModelFactory(),
                            Kind.Factory,
                            emptyList()
                        ),
                        this
                    )
                    // Trace: onOptions receives the view-model definition and the index-29 object,
                    // and the else branch adds BaseAndroidViewModel to the secondary types of
                    // TicketValidationViewModel.
                    DefinitionOptions.onOptions(KoinDefinition(this, viewModelFactory), viewModelOptions)
                    // Only this definition and the DialogManager one use Kind.Scoped; wrapped in
                    // ScopedInstanceFactory, each TicketActivity scope keeps one
                    // TicketActivityHost, built by the shared TicketScopeFactory.instance.
                    addFactory(
                        ScopedInstanceFactory(
                            BeanDefinition(
                                scope,
                                TicketActivityHost::class,
                                null,
                                TicketScopeFactory.instance,
                                Kind.Scoped,
                                emptyList()
                            )
                        )
                    )
                    // The fragment definitions are Kind.Factory, so each request inside the scope
                    // builds a new fragment through its factory object.
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketDisplayFragment::class,
                                null,
                                TicketDisplayFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // The validation fragments from here through the visual one follow the same
                    // pattern, each with its own freshly created factory object.
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                BarcodeValidationFragment::class,
                                null,
                                BarcodeValidationFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                HexTagValidationFragment::class,
                                null,
                                HexTagValidationFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                AlsalinValidationFragment::class,
                                null,
                                AlsalinValidationFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                UtQrValidationFragment::class,
                                null,
                                UtQrValidationFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                VisualValidationFragment::class,
                                null,
                                VisualValidationFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // The title fragment and its validation-error variant are registered
                    // separately, so each can be requested by its own class.
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketTitleFragment::class,
                                null,
                                TicketTitleFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketTitleValidationErrorFragment::class,
                                null,
                                TicketTitleValidationErrorFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // Registered before the reservation adapter, but each definition stands alone,
                    // so the order between them changes nothing at resolution time.
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketReservationsFragment::class,
                                null,
                                TicketReservationsFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // Index 0 of FunctionRefDispatcher is the option block for the reservation
                    // adapter; indices 1 and 2 below serve the info and details adapters.
                    val reservationOptions = FunctionRefDispatcher(0)
                    // Built and given options in the same two steps as the view model:
                    // createFactory with this module, then onOptions on a KoinDefinition wrapping
                    // the result.
                    val reservationFactory = FactoryDefinitions.createFactory(
                        BeanDefinition(
                            scope,
                            ReservationAdapter::class,
                            null,
                            ReservationAdapterFactory(),
                            Kind.Factory,
                            emptyList()
                        ),
                        this
                    )
                    // The options apply to the reservation adapter definition only, not to the
                    // fragment that precedes it.
                    DefinitionOptions.onOptions(KoinDefinition(this, reservationFactory), reservationOptions)
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketInfoFragment::class,
                                null,
                                TicketInfoFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    val infoOptions = FunctionRefDispatcher(1)
                    // Same two-step registration for the info adapter, paired with
                    // FunctionRefDispatcher index 1.
                    val infoFactory = FactoryDefinitions.createFactory(
                        BeanDefinition(
                            scope,
                            TicketInfoAdapter::class,
                            null,
                            TicketInfoAdapterFactory(),
                            Kind.Factory,
                            emptyList()
                        ),
                        this
                    )
                    DefinitionOptions.onOptions(KoinDefinition(this, infoFactory), infoOptions)
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketNavigationBarFragment::class,
                                null,
                                TicketNavigationBarFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                TicketDetailsFragment::class,
                                null,
                                TicketDetailsFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    val detailsOptions = FunctionRefDispatcher(2)
                    // Same two-step registration for the details adapter, paired with
                    // FunctionRefDispatcher index 2.
                    val detailsFactory = FactoryDefinitions.createFactory(
                        BeanDefinition(
                            scope,
                            TicketDetailsAdapter::class,
                            null,
                            TicketDetailsAdapterFactory(),
                            Kind.Factory,
                            emptyList()
                        ),
                        this
                    )
                    DefinitionOptions.onOptions(KoinDefinition(this, detailsFactory), detailsOptions)
                    // The three onboarding fragments are plain factory definitions with no extra
                    // options.
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                OnboardingFragment::class,
                                null,
                                OnboardingFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                CameraOnboardingFragment::class,
                                null,
                                CameraOnboardingFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    addFactory(
                        ServiceFactory(
                            BeanDefinition(
                                scope,
                                LocationOnboardingFragment::class,
                                null,
                                LocationOnboardingFragmentFactory(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // KoinDefinitions instance 17 acts as the definition callback that builds the
                    // DialogManager.
                    val dialogDefinition = KoinDefinitions(17)
                    // Goes through DefinitionRegistrar.register rather than addFactory, and as
                    // Kind.Scoped it yields one DialogManager per TicketActivity scope.
                    DefinitionRegistrar.register(
                        BeanDefinition(
                            scope,
                            DialogManager::class,
                            null,
                            dialogDefinition,
                            Kind.Scoped,
                            emptyList()
                        ),
                        this
                    )
                    // The scope qualifier is recorded in the module's scopes after all its definitions are
                    // added. The module then lists TicketActivity among its declared scopes.
                    scopes.add(scope)
                }
                // Returns Unit explicitly, since the with block's last statement is the scopes
                // update.
                Unit
            }

            else -> {
                // Catches every unlisted index, including the 29 created in case 28, and adds
                // BaseAndroidViewModel as a secondary type.
                with(def as BeanDefinition<*>) { secondaryTypes += BaseAndroidViewModel::class }
            }
        }
    }
}
