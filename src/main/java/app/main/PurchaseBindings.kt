package app.main

import app.auth.di.KoinDefinitions
import app.dialog.DialogManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.agency.AgencyCallbacks
import app.agency.AgencyInfoViewModel
import app.agency.AgencyUtils
import app.agencyinfo.transforms.ProductFilter
import app.agencyinfo.transforms.ProductSelector
import app.alloperators.AllOperatorListPresenter
import bundle.BundleWrapper
import app.billing.BaseViewModel
import app.billing.CheckoutDialogHandler
import app.billing.CheckoutDialogListener
import app.billing.CheckoutObserver
import app.billing.CheckoutPresenter
import app.billing.CheckoutState
import app.billing.CheckoutViewModel
import coupon.CouponRepository
import app.coupon.CouponState
import app.transit.routes.CouponCache
import app.viewmodel.CouponViewModel
import org.koin.core.definition.KoinDefinition
import app.factories.FactoryInstance
import favourites.viewmodel.BaseFavouritesViewModel
import favourites.viewmodel.FavouriteStopListAdapterFactory
import app.filter.FilterViewModel
import app.routelist.GiftingCache
import app.routelist.GiftingRepository
import app.gifting.GiftingViewModel
import app.giftingflow.GiftingState
import app.modulehelpers.ModuleHelpers
import app.modules.ModuleBuilder
import app.nearbyoperators.NearbyOperatorListPresenter
import operatorlist.OperatorListRepository
import app.operatorlist.OperatorListRepositoryFactory
import app.operatorlist.OperatorListState
import operatorlist.OperatorListViewModel
import agency.links.LinkClickSource
import app.infopanel.OperatorMapper
import app.operatorsource.DefaultOperatorListRepositoryFactory
import app.map.layers.PanelStateContract
import app.postpurchase.PostPurchaseState
import app.productlist.ProductListFilter
import app.productlist.ProductListMapper
import app.productlist.ProductListRepository
import app.productlist.ProductListState
import app.productlist.ProductListViewModel
import app.purchasedi.PurchaseBindingOptions
import app.purchasedi.PurchaseDefinitions
import app.purchaseflow.PurchaseCoordinator
import app.qualifiers.ScopeTypeQualifier
import app.results.BillingResults
import app.scopedefinitions.ScopeDefinitions
import app.scoperesource.PurchaseScopeResource
import app.smartcardaddress.SmartcardAddressEntryState
import app.smartcardaddress.SmartcardAddressEntryViewModel
import app.ui.support.SmartcardProductMapper
import app.smartcardname.SmartcardNameEntryState
import app.purchase.smartcard.SmartcardNameEntryViewModel
import app.smartcardproducts.SmartcardProductListRepository
import app.smartcardproducts.SmartcardProductListState
import app.ticketing.nav.SelectTravelTokenRepository
import app.traveltoken.SelectTravelTokenState
import app.traveltoken.SelectTravelTokenViewModel
import app.ui.binding.PurchaseBarBinding
import app.util2.ApiCallbackHelpers
import app.util2.ViewFinder
import app.variants.ProductVariantCache
import app.variants.ProductVariantRepository
import app.variants.ProductVariantsViewModel
import app.variantselection.VariantSelectionContract
import app.variantselection.VariantSelectionMapper
import app.variantselection.VariantSelectionState
import app.variantselection.VariantSelectionViewModel
import app.vehicle.details.VehicleDetailsPresenter
import app.vehicle.details.VehicleDetailsScreen
import co.zenbevo.android.lib.alerts.models.AlertModel
import com.google.android.material.appbar.MaterialToolbar
import java.util.Optional
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$2`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$3`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$4`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$5`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$6`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCheckoutModule$$inlined$factoryOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCheckoutModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCheckoutModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCheckoutModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCouponModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseCouponModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseGiftingModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseModule$lambda$2$lambda$1$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$2`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$3`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$2`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$3`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseOperatorListModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchasePostModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductListModule$$inlined$factoryOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductListModule$$inlined$factoryOf$2`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductListModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductListModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductListModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductVariantsModule$$inlined$factoryOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductVariantsModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseProductVariantsModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcarAddressEntryModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcarAddressEntryModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcarNameEntryModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcarNameEntryModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$factoryOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$fragmentOf$default$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$scopedOf$1`
import travel.ticketless.app.activities.purchase.`PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$viewModelOf$1`
import travel.ticketless.app.activities.purchase.checkout.CheckoutFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarAddFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarConfirmEmailFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarPaymentFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarProgressFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarSignInFragment
import travel.ticketless.app.activities.purchase.coupon.CouponFragment
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import travel.ticketless.app.activities.purchase.operatorList.all.AllOperatorListFragment
import travel.ticketless.app.activities.purchase.operatorList.nearby.NearbyOperatorListFragment
import travel.ticketless.app.activities.purchase.postPurchase.PostPurchaseFragment
import travel.ticketless.app.activities.purchase.productList.ProductListFragment
import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment
import travel.ticketless.app.activities.purchase.selectTravelToken.SelectTravelTokenFragment
import travel.ticketless.app.activities.purchase.smartcardAddressEntry.SmartcardAddressEntryFragment
import travel.ticketless.app.activities.purchase.smartcardNameEntry.SmartcardNameEntryFragment
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListFragment
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListViewModel

/**
 * Definition options and helper lambdas of the purchase module, picked by [index].
 */
class PurchaseBindings(val index : Int) : Function1<Any?, Any?> {
    /**
     * Every branch casts param to the type its index expects, so a wrong index or argument type
     * throws ClassCastException rather than being ignored. Only indices 21 and 23 return a value;
     * every other branch returns Unit.
     */
    override fun invoke(param: Any?): Any? {
        // The indices are fixed by the callers, including the PurchaseBindings(25) to (29) calls
        // below, so reordering or renumbering branches silently attaches the wrong type. Any index
        // not matched here, such as 29 or a negative number, falls to the else branch and is
        // treated as a BeanDefinition.
        when(index) {
            // Appending to secondaryTypes lets Koin resolve the same instance by this extra type
            // as well as by its primary class. The += appends even if the type is already listed,
            // so applying the same option twice leaves a duplicate entry.
            0  -> (param as BeanDefinition<*>).secondaryTypes += ProductFilter::class
            1  -> (param as BeanDefinition<*>).secondaryTypes += ProductSelector::class
            2  -> (param as BeanDefinition<*>).secondaryTypes += LinkClickSource::class
            3  -> (param as BeanDefinition<*>).secondaryTypes += OperatorMapper::class
            4  -> (param as BeanDefinition<*>).secondaryTypes += FilterViewModel::class
            5  -> (param as BeanDefinition<*>).secondaryTypes += VehicleDetailsPresenter::class
            6  -> (param as BeanDefinition<*>).secondaryTypes += VehicleDetailsScreen::class
            7  -> (param as BeanDefinition<*>).secondaryTypes += PanelStateContract::class
            8  -> (param as BeanDefinition<*>).secondaryTypes += FavouriteStopListAdapterFactory::class
            9  -> (param as BeanDefinition<*>).secondaryTypes += BaseFavouritesViewModel::class
            10 -> (param as BeanDefinition<*>).secondaryTypes += ProductVariantRepository::class
            11 -> (param as BeanDefinition<*>).secondaryTypes += ProductVariantsViewModel::class
            12 -> (param as BeanDefinition<*>).secondaryTypes += ProductVariantCache::class
            13 -> (param as BeanDefinition<*>).secondaryTypes += GiftingRepository::class
            14 -> (param as BeanDefinition<*>).secondaryTypes += GiftingViewModel::class
            15 -> (param as BeanDefinition<*>).secondaryTypes += GiftingCache::class
            16 -> (param as BeanDefinition<*>).secondaryTypes += CouponCache::class
            17 -> (param as BeanDefinition<*>).secondaryTypes += BillingResults::class
            18 -> (param as BeanDefinition<*>).secondaryTypes += CouponViewModel::class
            19 -> (param as BeanDefinition<*>).secondaryTypes += AgencyInfoViewModel::class
            20 -> (param as BeanDefinition<*>).secondaryTypes += AgencyCallbacks::class
            // An empty Optional becomes null, so the caller gets an AlertModel or null, never the
            // Optional itself.
            21 -> return (param as Optional<AlertModel>).orElse(null)
            22 -> {
                // The wrapper is changed in place under the key "menu"; nothing is returned apart
                // from Unit.
                val ext = param as BundleWrapper
                ext.putString("menu", "buy")
            }
            23 -> {
                // The root must be a ConstraintLayout. Any other root type throws
                // ClassCastException before either child is looked up.
                val factory = param as View
                val rootView = factory as ConstraintLayout
                val id = R.id.checkoutPurchaseBar
                // A null result means the ID is absent. A view that exists under this ID but is
                // not a FragmentContainerView throws ClassCastException instead of reaching the
                // null branch.
                val purchaseBarContainer = ViewFinder.findChildViewById(factory, id) as FragmentContainerView?
                if (purchaseBarContainer != null) {
                    // The toolbar is looked up only after the purchase bar container is found. If
                    // both are absent, the error names checkoutPurchaseBar.
                    val id = R.id.toolbar
                    val toolbar = ViewFinder.findChildViewById(factory, id) as MaterialToolbar?
                    if (toolbar != null) {
                        return PurchaseBarBinding(rootView, purchaseBarContainer, toolbar)
                    } else {
                        val id = R.id.toolbar
                        // getResourceName gives the full "package:type/entry" form, for example
                        // ending in ":id/toolbar", so the message names the exact missing view.
                        val missingId = factory.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val id = R.id.checkoutPurchaseBar
                    // Same failure as for the toolbar. A missing required child is reported as
                    // NullPointerException, so a layout without this ID cannot be bound.
                    val missingId = factory.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            24 -> {
                // Declares the definitions of the purchase activity scope
                val receiver = param as ModuleBuilder
                // Every definition below uses this qualifier, so it can only be resolved from a
                // scope tied to PurchaseActivity, not from the root scope.
                val scopeQualifier = ScopeTypeQualifier(PurchaseActivity::class)
                // Each PurchaseBindingOptions number is specific to its definition. Reusing one
                // number for another definition would apply the wrong options.
                val coordinatorOptions = PurchaseBindingOptions(5)
                val coordinatorDefinition = `PurchaseModuleKt$purchaseModule$lambda$2$lambda$1$$inlined$scopedOf$1`()
                // Scoped definitions yield one instance per PurchaseActivity scope. Every lookup
                // inside that scope gets the same object until the scope closes.
                val scoped = Kind.Scoped
                // Every definition starts with no secondary types. Extra types come only from the
                // options applied after registration.
                val noTypes = emptyList<KClass<*>>()
                val coordinatorFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        PurchaseCoordinator::class, null, coordinatorDefinition, scoped, noTypes), receiver)
                // The options are applied to the definition only after it has been registered with
                // the module. The same add-then-configure order is kept for every definition
                // below.
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, coordinatorFactory), coordinatorOptions)

                val tokenViewModelOptions = PurchaseBindingOptions(1)
                val tokenViewModelDefinition = `PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$viewModelOf$1`()
                // Factory definitions build a new instance on every request. The view models,
                // presenters, mappers and fragments below therefore never share state with each
                // other directly.
                val factoryKind = Kind.Factory
                val tokenViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        SelectTravelTokenViewModel::class, null, tokenViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, tokenViewModelFactory), tokenViewModelOptions)
                val tokenFragmentDefinition = `PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SelectTravelTokenFragment::class, null, tokenFragmentDefinition, factoryKind, noTypes), receiver)
                // This state is Scoped, so the travel token fragment and view model resolved in
                // the same purchase scope see one shared SelectTravelTokenState. The other *State
                // definitions below follow the same pattern.
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SelectTravelTokenState::class, null, PurchaseDefinitions.SELECT_TRAVEL_TOKEN_STATE, scoped, noTypes)))
                val tokenRepositoryOptions = PurchaseBindingOptions(2)
                val tokenRepositoryDefinition = `PurchaseModuleKt$purchaseSelectTravelTokenModule$$inlined$scopedOf$1`()
                val tokenRepositoryFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        SelectTravelTokenRepository::class, null, tokenRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, tokenRepositoryFactory), tokenRepositoryOptions)

                // PurchaseBindings(26) adds BaseViewModel as a secondary type, so
                // CheckoutViewModel can also be requested as BaseViewModel.
                val checkoutViewModelOptions = PurchaseBindings(26)
                val checkoutViewModelDefinition = `PurchaseModuleKt$purchaseCheckoutModule$$inlined$viewModelOf$1`()
                val checkoutViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        CheckoutViewModel::class, null, checkoutViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, checkoutViewModelFactory), checkoutViewModelOptions)
                val checkoutFragmentDefinition = `PurchaseModuleKt$purchaseCheckoutModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        CheckoutFragment::class, null, checkoutFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        CheckoutState::class, null, PurchaseDefinitions.CHECKOUT_STATE, scoped, noTypes)))
                // PurchaseBindings(27) makes this presenter resolvable as CheckoutObserver.
                // Because it is a Factory, each CheckoutObserver request gets a new
                // CheckoutPresenter.
                val checkoutPresenterOptions = PurchaseBindings(27)
                val checkoutPresenterDefinition = `PurchaseModuleKt$purchaseCheckoutModule$$inlined$factoryOf$1`()
                val checkoutPresenterFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        CheckoutPresenter::class, null, checkoutPresenterDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, checkoutPresenterFactory), checkoutPresenterOptions)
                // PurchaseBindings(28) exposes the scoped CheckoutDialogHandler as
                // CheckoutDialogListener. Both types therefore resolve to the same instance within
                // one purchase scope.
                val dialogHandlerOptions = PurchaseBindings(28)
                val dialogHandlerDefinition = `PurchaseModuleKt$purchaseCheckoutModule$$inlined$scopedOf$1`()
                val dialogHandlerFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        CheckoutDialogHandler::class, null, dialogHandlerDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, dialogHandlerFactory), dialogHandlerOptions)

                // The six purchase bar fragments are plain Factory definitions with no options, so
                // none of them can be resolved by any type other than its own class.
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$1`(), factoryKind, noTypes)))
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarAddFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$2`(), factoryKind, noTypes)))
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarConfirmEmailFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$3`(), factoryKind, noTypes)))
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarPaymentFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$4`(), factoryKind, noTypes)))
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarProgressFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$5`(), factoryKind, noTypes)))
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, PurchaseBarSignInFragment::class, null,
                        `PurchaseModuleKt$purchaseBarModule$$inlined$fragmentOf$default$6`(), factoryKind, noTypes)))

                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, CouponFragment::class, null,
                        `PurchaseModuleKt$purchaseCouponModule$$inlined$fragmentOf$default$1`(), factoryKind, noTypes)))
                // CouponState is scoped, so coupon input kept here survives fragment recreation
                // for as long as the purchase scope lives.
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        CouponState::class, null, PurchaseDefinitions.COUPON_STATE, scoped, noTypes)))
                val couponRepositoryOptions = PurchaseBindingOptions(6)
                val couponRepositoryDefinition = `PurchaseModuleKt$purchaseCouponModule$$inlined$scopedOf$1`()
                val couponRepositoryFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        CouponRepository::class, null, couponRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, couponRepositoryFactory), couponRepositoryOptions)

                val giftingFragmentDefinition = `PurchaseModuleKt$purchaseGiftingModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        GiftingFragment::class, null, giftingFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        GiftingState::class, null, PurchaseDefinitions.GIFTING_STATE, scoped, noTypes)))

                val operatorViewModelOptions = PurchaseBindingOptions(14)
                val operatorViewModelDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$viewModelOf$1`()
                val operatorViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        OperatorListViewModel::class, null, operatorViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, operatorViewModelFactory), operatorViewModelOptions)
                val operatorFragmentDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        OperatorListFragment::class, null, operatorFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        OperatorListState::class, null, PurchaseDefinitions.OPERATOR_LIST_STATE, scoped, noTypes)))
                val operatorRepositoryOptions = PurchaseBindingOptions(15)
                val operatorRepositoryDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$scopedOf$1`()
                val operatorRepositoryFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        OperatorListRepository::class, null, operatorRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, operatorRepositoryFactory), operatorRepositoryOptions)
                val allOperatorsOptions = PurchaseBindingOptions(16)
                val allOperatorsDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$1`()
                // This FactoryInstance is built directly and passed to receiver.add before its
                // options are applied. Dropping that add leaves the presenter unregistered while
                // its options are still configured.
                val allOperatorsFactory = FactoryInstance(BeanDefinition(scopeQualifier,
                        AllOperatorListPresenter::class, null, allOperatorsDefinition, factoryKind, noTypes))
                receiver.add(allOperatorsFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, allOperatorsFactory), allOperatorsOptions)
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, AllOperatorListFragment::class, null,
                        `PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$2`(), factoryKind, noTypes)))
                val nearbyOperatorsOptions = PurchaseBindingOptions(17)
                val nearbyOperatorsDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$2`()
                val nearbyOperatorsFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        NearbyOperatorListPresenter::class, null, nearbyOperatorsDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, nearbyOperatorsFactory), nearbyOperatorsOptions)
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, NearbyOperatorListFragment::class, null,
                        `PurchaseModuleKt$purchaseOperatorListModule$$inlined$fragmentOf$default$3`(), factoryKind, noTypes)))
                // PurchaseBindings(25) registers DefaultOperatorListRepositoryFactory under
                // OperatorListRepositoryFactory as well. Requests for the interface type resolve
                // to it only through this option.
                val repositoryFactoryOptions = PurchaseBindings(25)
                val repositoryFactoryDefinition = `PurchaseModuleKt$purchaseOperatorListModule$$inlined$factoryOf$3`()
                val repositoryFactoryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        DefaultOperatorListRepositoryFactory::class, null, repositoryFactoryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, repositoryFactoryFactory), repositoryFactoryOptions)

                val postFragmentDefinition = `PurchaseModuleKt$purchasePostModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        PostPurchaseFragment::class, null, postFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        PostPurchaseState::class, null, PurchaseDefinitions.POST_PURCHASE_STATE, scoped, noTypes)))

                val productViewModelOptions = PurchaseBindingOptions(10)
                val productViewModelDefinition = `PurchaseModuleKt$purchaseProductListModule$$inlined$viewModelOf$1`()
                val productViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductListViewModel::class, null, productViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productViewModelFactory), productViewModelOptions)
                val productFragmentDefinition = `PurchaseModuleKt$purchaseProductListModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        ProductListFragment::class, null, productFragmentDefinition, factoryKind, noTypes), receiver)
                // ProductListState is registered through ModuleHelpers.registerScoped rather than
                // ScopedInstanceFactory, but it is still Kind.Scoped, so it holds one instance per
                // purchase scope.
                ModuleHelpers.registerScoped(BeanDefinition(scopeQualifier, ProductListState::class, null,
                        PurchaseDefinitions.PRODUCT_LIST_STATE, scoped, noTypes), receiver)
                val productMapperOptions = PurchaseBindingOptions(11)
                val productMapperDefinition = `PurchaseModuleKt$purchaseProductListModule$$inlined$factoryOf$1`()
                val productMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductListMapper::class, null, productMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productMapperFactory), productMapperOptions)
                val productFilterOptions = PurchaseBindingOptions(12)
                val productFilterDefinition = `PurchaseModuleKt$purchaseProductListModule$$inlined$factoryOf$2`()
                val productFilterFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductListFilter::class, null, productFilterDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productFilterFactory), productFilterOptions)
                val productRepositoryOptions = PurchaseBindingOptions(13)
                val productRepositoryDefinition = `PurchaseModuleKt$purchaseProductListModule$$inlined$scopedOf$1`()
                val productRepositoryFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        ProductListRepository::class, null, productRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productRepositoryFactory), productRepositoryOptions)

                // Index 29 has no explicit branch in invoke, so it reaches the else branch, which
                // adds VariantSelectionContract as a secondary type of VariantSelectionViewModel.
                // Adding a case 29 to the when would change this.
                val variantViewModelOptions = PurchaseBindings(29)
                val variantViewModelDefinition = `PurchaseModuleKt$purchaseProductVariantsModule$$inlined$viewModelOf$1`()
                val variantViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        VariantSelectionViewModel::class, null, variantViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, variantViewModelFactory), variantViewModelOptions)
                val variantFragmentDefinition = `PurchaseModuleKt$purchaseProductVariantsModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        ProductVariantsFragment::class, null, variantFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        VariantSelectionState::class, null, PurchaseDefinitions.VARIANT_SELECTION_STATE, scoped, noTypes)))
                val variantMapperOptions = PurchaseBindingOptions(0)
                val variantMapperDefinition = `PurchaseModuleKt$purchaseProductVariantsModule$$inlined$factoryOf$1`()
                val variantMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        VariantSelectionMapper::class, null, variantMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, variantMapperFactory), variantMapperOptions)

                val smartcardViewModelOptions = PurchaseBindingOptions(7)
                val smartcardViewModelDefinition = `PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$viewModelOf$1`()
                // Like the all-operators presenter, this view model definition is built directly
                // and added before configureDefinition, so both steps are needed to register it.
                val smartcardViewModelFactory = FactoryInstance(BeanDefinition(scopeQualifier,
                        SmartcardProductListViewModel::class, null, smartcardViewModelDefinition, factoryKind, noTypes))
                receiver.add(smartcardViewModelFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardViewModelFactory), smartcardViewModelOptions)
                val smartcardFragmentDefinition = `PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SmartcardProductListFragment::class, null, smartcardFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardProductListState::class, null, PurchaseDefinitions.SMARTCARD_PRODUCT_LIST_STATE, scoped, noTypes)))
                val smartcardRepositoryOptions = PurchaseBindingOptions(8)
                val smartcardRepositoryDefinition = `PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$scopedOf$1`()
                val smartcardRepositoryFactory = AgencyUtils.addScopedDefinition(BeanDefinition(scopeQualifier,
                        SmartcardProductListRepository::class, null, smartcardRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardRepositoryFactory), smartcardRepositoryOptions)
                val smartcardMapperOptions = PurchaseBindingOptions(9)
                val smartcardMapperDefinition = `PurchaseModuleKt$purchaseSmartcardProductListModule$$inlined$factoryOf$1`()
                val smartcardMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        SmartcardProductMapper::class, null, smartcardMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardMapperFactory), smartcardMapperOptions)

                val nameEntryOptions = PurchaseBindingOptions(4)
                val nameEntryDefinition = `PurchaseModuleKt$purchaseSmartcarNameEntryModule$$inlined$viewModelOf$1`()
                val nameEntryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        SmartcardNameEntryViewModel::class, null, nameEntryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, nameEntryFactory), nameEntryOptions)
                val nameFragmentDefinition = `PurchaseModuleKt$purchaseSmartcarNameEntryModule$$inlined$fragmentOf$default$1`()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SmartcardNameEntryFragment::class, null, nameFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardNameEntryState::class, null, PurchaseDefinitions.SMARTCARD_NAME_ENTRY_STATE, scoped, noTypes)))

                val addressEntryOptions = PurchaseBindingOptions(3)
                val addressEntryDefinition = `PurchaseModuleKt$purchaseSmartcarAddressEntryModule$$inlined$viewModelOf$1`()
                val addressEntryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        SmartcardAddressEntryViewModel::class, null, addressEntryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, addressEntryFactory), addressEntryOptions)
                receiver.add(FactoryInstance(BeanDefinition(scopeQualifier, SmartcardAddressEntryFragment::class, null,
                        `PurchaseModuleKt$purchaseSmartcarAddressEntryModule$$inlined$fragmentOf$default$1`(), factoryKind, noTypes)))
                receiver.add(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardAddressEntryState::class, null, PurchaseDefinitions.SMARTCARD_ADDRESS_ENTRY_STATE, scoped, noTypes)))

                // PurchaseScopeResource is scoped like the states, so each PurchaseActivity scope
                // gets its own instance.
                val resourceDefinition = ScopeDefinitions(17)
                ModuleHelpers.registerScoped(BeanDefinition(scopeQualifier, PurchaseScopeResource::class, null,
                        resourceDefinition, Kind.Scoped, emptyList<KClass<*>>()), receiver)
                // The activity's lazyDialogManager resolves its DialogManager here, with the
                // activity as host.
                ModuleHelpers.registerScoped(BeanDefinition(scopeQualifier, DialogManager::class, null,
                        KoinDefinitions(17), Kind.Scoped, emptyList<KClass<*>>()), receiver)
                // The qualifier is added to the module's scopes after all of its definitions have
                // been declared. Every definition above uses this same qualifier.
                receiver.scopes.add(scopeQualifier)
            }
            // Indices 25 to 28 are used only as options inside branch 24. The numbers passed there
            // must match these branches.
            25 -> (param as BeanDefinition<*>).secondaryTypes += OperatorListRepositoryFactory::class
            26 -> (param as BeanDefinition<*>).secondaryTypes += BaseViewModel::class
            27 -> (param as BeanDefinition<*>).secondaryTypes += CheckoutObserver::class
            28 -> (param as BeanDefinition<*>).secondaryTypes += CheckoutDialogListener::class
            else -> {(param as BeanDefinition<*>).secondaryTypes += VariantSelectionContract::class}
        }
        return Unit
    }
}
