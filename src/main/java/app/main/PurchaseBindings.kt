/*
 * Supplies a single Function1 whose behaviour is chosen by the integer given at construction. Most
 * indices append one extra binding type to a Koin BeanDefinition. A few do other work: one unwraps
 * an Optional alert, one tags a bundle with a purchase menu value, one binds the purchase bar
 * layout views, and one declares every definition of the PurchaseActivity scope in a Koin Module.
 * That declaring branch builds each definition with no secondary types and then pairs it with an
 * options function, often another PurchaseBindings instance (25 to 29) or a ModuleBindingFunction.
 * Each branch casts its untyped argument to the type it expects, and only the alert and view
 * binding branches return something other than Unit.
 */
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
import nearby.NearbyOperatorRepository
import bundle.BundleWrapper
import app.billing.BaseViewModel
import app.billing.PurchaseErrorMapper
import app.billing.CheckoutDialogListener
import app.billing.CheckoutObserver
import app.billing.BasketAdapter
import app.billing.CheckoutState
import app.billing.GiftingViewModel
import coupon.CouponCache2
import app.coupon.CouponState
import app.transit.routes.CouponCache
import app.viewmodel.CouponViewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import app.di.modules.addFactory
import app.di.scopes
import favourites.viewmodel.BaseFavouritesViewModel
import favourites.viewmodel.FavouriteStopListAdapterFactory
import app.filter.FilterViewModel
import app.routelist.GiftingCache
import app.routelist.GiftingRepository
import app.giftingflow.GiftingState
import app.di.registration.DefinitionRegistrar
import org.koin.core.module.Module
import alloperators.AllOperatorViewModel
import operatorlist.OperatorListCache
import app.operatorlist.OperatorListRepositoryFactory
import app.operatorlist.OperatorListState
import operatorlist.OperatorListViewModel
import agency.links.LinkClickSource
import app.infopanel.OperatorMapper
import nearbyoperators.NearbyOperatorViewModel
import app.map.layers.PanelStateContract
import app.postpurchase.PostPurchaseState
import productlist.nav.ChipFilterBinder
import productlist.nav.ProductAdapter
import productlist.nav.ProductListCache
import app.productlist.ProductListState
import productlist.nav.TicketsViewModel
import app.koin.bindings.ModuleBindingFunction
import app.purchasedi.PurchaseDefinitions
import app.main.handlers.PurchaseNavigation
import org.koin.core.qualifier.TypeQualifier
import app.results.BillingResults
import app.smartcardaddress.SmartcardAddressEntryState
import app.checkout2.AddressEntryViewModel
import presenters.SmartcardProductListPresenter
import app.smartcardname.SmartcardNameEntryState
import app.purchase.smartcard.NameEntryViewModel
import smartcardlist.SmartcardProductListLoader
import app.smartcardproducts.SmartcardProductListState
import app.ticketing.nav.SelectTravelTokenRepository
import app.ticketing.nav.PelmeTorScreenBase
import app.traveltoken.SelectTravelTokenState
import app.ticketing.nav.PelmeTorViewModel
import travel.ticketless.app.databinding.PurchaseBarBinding
import app.util2.ApiCallbackHelpers
import app.util2.ViewFinder
import app.variants.ProductVariantCache
import app.variants.ProductVariantRepository
import app.variants.ProductVariantsViewModel
import app.variantselection.VariantSelectionContract
import app.checkout.ProductVariantsFactory
import app.checkout.ProductVariantsRepository
import app.checkout.ProductsViewModel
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
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition2
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition3
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition4
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition5
import travel.ticketless.app.activities.purchase.PurchaseBarFragmentDefinition6
import travel.ticketless.app.activities.purchase.PurchaseCheckoutFactoryDefinition1
import travel.ticketless.app.activities.purchase.PurchaseCheckoutFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseCheckoutScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseCheckoutViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseCouponFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseCouponScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseGiftingFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseModuleScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFactoryDefinition1
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFactoryDefinition2
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFactoryDefinition3
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFragmentDefinition2
import travel.ticketless.app.activities.purchase.PurchaseOperatorListFragmentDefinition3
import travel.ticketless.app.activities.purchase.PurchaseOperatorListScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseOperatorListViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchasePostFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductListFactoryDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductListFactoryDefinition2
import travel.ticketless.app.activities.purchase.PurchaseProductListFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductListScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductListViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductVariantsFactoryDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductVariantsFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseProductVariantsViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSelectTravelTokenFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSelectTravelTokenScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSelectTravelTokenViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcarAddressEntryFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcarAddressEntryViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcarNameEntryFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcarNameEntryViewModelDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcardProductListFactoryDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcardProductListFragmentDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcardProductListScopedDefinition1
import travel.ticketless.app.activities.purchase.PurchaseSmartcardProductListViewModelDefinition1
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
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListModel2

/**
 * Definition options and helper lambdas of the purchase module, picked by [index].
 */
class PurchaseBindings(val index : Int) : Function1<Any?, Any?> {
    /**
     * Dispatches only on the index fixed at construction, so one instance always takes the same
     * branch. The argument is untyped, so each branch casts it first. An object of another class
     * throws ClassCastException, and a null argument throws NullPointerException from Kotlin's
     * cast to a non-null type. Branch 21 returns its own value, and branch 23 returns a binding or
     * throws; every other branch ends at the final return Unit.
     */
    override fun invoke(param: Any?): Any? {
        // Indices 0 to 20 and 25 to 28 each append one fixed class, and 21 to 24 do other work.
        // The else branch catches 29 and every index outside 0 to 28, including negatives, and
        // appends VariantSelectionContract.
        when(index) {
            // BeanDefinition.secondaryTypes is a read-only list held in a var, so += builds a new
            // list with the class appended and assigns it back. Example: a definition created with
            // noTypes goes from [] to [ProductFilter::class], after which Koin can also resolve it
            // as ProductFilter. Running the same branch twice on one definition appends the class
            // twice, because list plus keeps duplicates.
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
            // Written fully qualified because the imported name GiftingViewModel already refers to
            // app.billing.GiftingViewModel; this branch binds the app.routelist class instead.
            14 -> (param as BeanDefinition<*>).secondaryTypes += app.routelist.GiftingViewModel::class
            15 -> (param as BeanDefinition<*>).secondaryTypes += GiftingCache::class
            16 -> (param as BeanDefinition<*>).secondaryTypes += CouponCache::class
            17 -> (param as BeanDefinition<*>).secondaryTypes += BillingResults::class
            18 -> (param as BeanDefinition<*>).secondaryTypes += CouponViewModel::class
            19 -> (param as BeanDefinition<*>).secondaryTypes += AgencyInfoViewModel::class
            20 -> (param as BeanDefinition<*>).secondaryTypes += AgencyCallbacks::class
            // Returns the alert held by the Optional, or null when it is empty, so the caller
            // receives a nullable AlertModel rather than an Optional. The generic cast is
            // unchecked: at runtime only the Optional class is tested, not its element type.
            21 -> return (param as Optional<AlertModel>).orElse(null)
            22 -> {
                val ext = param as BundleWrapper
                // Writes the key "menu" with the value "buy" into the given wrapper, which is
                // changed in place and not returned; the branch yields Unit.
                ext.putString("menu", "buy")
            }
            23 -> {
                // The same object is used as a View for the lookups and as a ConstraintLayout for
                // the binding root. A layout whose root is another view type therefore throws
                // ClassCastException at the next line, before any child is searched.
                val factory = param as View
                val rootView = factory as ConstraintLayout
                val id = R.id.checkoutPurchaseBar
                // The cast is nullable, so a missing child becomes null and reaches the check
                // below, while a child of another type throws ClassCastException.
                val purchaseBarContainer = ViewFinder.findChildViewById(factory, id) as FragmentContainerView?
                if (purchaseBarContainer != null) {
                    // The toolbar is looked up only after the purchase bar container is found.
                    // When both are missing, the exception names checkoutPurchaseBar and not the
                    // toolbar.
                    val id = R.id.toolbar
                    val toolbar = ViewFinder.findChildViewById(factory, id) as MaterialToolbar?
                    if (toolbar != null) {
                        // Both required children were found. The binding takes the root, the
                        // container and the toolbar in that constructor order.
                        return PurchaseBarBinding(rootView, purchaseBarContainer, toolbar)
                    } else {
                        val id = R.id.toolbar
                        // getResourceName turns the numeric ID into its full resource name, so the
                        // message shows which view is absent instead of a bare integer. The
                        // failure is raised as an unchecked NullPointerException.
                        val missingId = factory.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val id = R.id.checkoutPurchaseBar
                    // Same failure path, taken when the purchase bar container itself is missing.
                    val missingId = factory.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            24 -> {
                // Declares the definitions of the purchase activity scope
                val receiver = param as Module
                // Every definition in this branch carries this qualifier, which ties it to the
                // PurchaseActivity scope instead of the root scope.
                val scopeQualifier = TypeQualifier(PurchaseActivity::class)
                // Each ModuleBindingFunction number is specific to its definition. Reusing one
                // number for another definition would apply the wrong options.
                val coordinatorOptions = ModuleBindingFunction(5)
                // PurchaseNavigation is declared Kind.Scoped, so one instance is created per
                // PurchaseActivity scope and reused by later lookups in that scope.
                val coordinatorDefinition = PurchaseModuleScopedDefinition1()
                val scoped = Kind.Scoped
                // Every definition here starts with no secondary types; any extra binding type
                // comes only from the options function paired with it afterwards. Sharing this one
                // empty list is harmless, because += gives a definition a new list instead of
                // changing this one.
                val noTypes = emptyList<KClass<*>>()
                // In this branch, Kind.Scoped definitions go through AgencyUtils.createFactory and
                // Kind.Factory ones through createFactoryInstance. Fragments go through
                // addDefinition or a direct addFactory. Each result from createFactory and
                // createFactoryInstance is then wrapped with the module in a KoinDefinition so
                // that its options can be applied.
                val coordinatorFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        PurchaseNavigation::class, null, coordinatorDefinition, scoped, noTypes), receiver)
                // The factory has to exist before it can be paired with the module here. The pair
                // and the options function are then handed to configureDefinition together.
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, coordinatorFactory), coordinatorOptions)

                val tokenViewModelOptions = ModuleBindingFunction(1)
                val tokenViewModelDefinition = PurchaseSelectTravelTokenViewModelDefinition1()
                val factoryKind = Kind.Factory
                // Kind.Factory gives a new PelmeTorViewModel on every lookup, unlike the scoped
                // state registered just after it, which is shared within one activity scope.
                val tokenViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        PelmeTorViewModel::class, null, tokenViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, tokenViewModelFactory), tokenViewModelOptions)
                val tokenFragmentDefinition = PurchaseSelectTravelTokenFragmentDefinition1()
                // Fragment definitions added through AgencyUtils.addDefinition discard the
                // returned value and are given no options, so they gain no secondary types and
                // resolve only by their own class.
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SelectTravelTokenFragment::class, null, tokenFragmentDefinition, factoryKind, noTypes), receiver)
                // The states are built from PurchaseDefinitions constants instead of definition
                // classes and are added straight to the module with ScopedInstanceFactory. Each
                // purchase scope therefore keeps one instance, and every lookup inside that scope
                // returns it.
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SelectTravelTokenState::class, null, PurchaseDefinitions.SELECT_TRAVEL_TOKEN_STATE, scoped, noTypes)))
                val tokenRepositoryOptions = ModuleBindingFunction(2)
                val tokenRepositoryDefinition = PurchaseSelectTravelTokenScopedDefinition1()
                val tokenRepositoryFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        PelmeTorScreenBase::class, null, tokenRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, tokenRepositoryFactory), tokenRepositoryOptions)

                // The options come from this class itself. Branch 26 appends BaseViewModel, so
                // once the options are applied, the app.billing.GiftingViewModel factory can be
                // looked up under either type.
                val checkoutViewModelOptions = PurchaseBindings(26)
                val checkoutViewModelDefinition = PurchaseCheckoutViewModelDefinition1()
                val checkoutViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        GiftingViewModel::class, null, checkoutViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, checkoutViewModelFactory), checkoutViewModelOptions)
                val checkoutFragmentDefinition = PurchaseCheckoutFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        CheckoutFragment::class, null, checkoutFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        CheckoutState::class, null, PurchaseDefinitions.CHECKOUT_STATE, scoped, noTypes)))
                // Branch 27 appends CheckoutObserver to the BasketAdapter factory definition.
                val checkoutPresenterOptions = PurchaseBindings(27)
                val checkoutPresenterDefinition = PurchaseCheckoutFactoryDefinition1()
                val checkoutPresenterFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        BasketAdapter::class, null, checkoutPresenterDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, checkoutPresenterFactory), checkoutPresenterOptions)
                // Branch 28 appends CheckoutDialogListener to the scoped PurchaseErrorMapper. The
                // single per-scope instance can then also serve lookups for the listener type.
                val dialogHandlerOptions = PurchaseBindings(28)
                val dialogHandlerDefinition = PurchaseCheckoutScopedDefinition1()
                val dialogHandlerFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        PurchaseErrorMapper::class, null, dialogHandlerDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, dialogHandlerFactory), dialogHandlerOptions)

                // The six purchase bar fragments are registered directly with
                // FactoryInstanceFactory and given no options. Each resolves only by its own
                // class, and every lookup builds a new fragment.
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarFragment::class, null,
                        PurchaseBarFragmentDefinition1(), factoryKind, noTypes)))
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarAddFragment::class, null,
                        PurchaseBarFragmentDefinition2(), factoryKind, noTypes)))
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarConfirmEmailFragment::class, null,
                        PurchaseBarFragmentDefinition3(), factoryKind, noTypes)))
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarPaymentFragment::class, null,
                        PurchaseBarFragmentDefinition4(), factoryKind, noTypes)))
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarProgressFragment::class, null,
                        PurchaseBarFragmentDefinition5(), factoryKind, noTypes)))
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PurchaseBarSignInFragment::class, null,
                        PurchaseBarFragmentDefinition6(), factoryKind, noTypes)))

                // CouponFragment takes the same direct route with no options. The coupon section's
                // CouponCache2, below, is scoped and configured with ModuleBindingFunction(6).
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, CouponFragment::class, null,
                        PurchaseCouponFragmentDefinition1(), factoryKind, noTypes)))
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        CouponState::class, null, PurchaseDefinitions.COUPON_STATE, scoped, noTypes)))
                val couponRepositoryOptions = ModuleBindingFunction(6)
                val couponRepositoryDefinition = PurchaseCouponScopedDefinition1()
                val couponRepositoryFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        CouponCache2::class, null, couponRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, couponRepositoryFactory), couponRepositoryOptions)

                // GiftingFragment is added without options, and GiftingState is registered as
                // scoped right after it.
                val giftingFragmentDefinition = PurchaseGiftingFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        GiftingFragment::class, null, giftingFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        GiftingState::class, null, PurchaseDefinitions.GIFTING_STATE, scoped, noTypes)))

                // OperatorListViewModel is a factory definition. The operator section then adds
                // the list fragments, the scoped OperatorListCache and three more factory
                // definitions, each with its own options.
                val operatorViewModelOptions = ModuleBindingFunction(14)
                val operatorViewModelDefinition = PurchaseOperatorListViewModelDefinition1()
                val operatorViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        OperatorListViewModel::class, null, operatorViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, operatorViewModelFactory), operatorViewModelOptions)
                val operatorFragmentDefinition = PurchaseOperatorListFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        OperatorListFragment::class, null, operatorFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        OperatorListState::class, null, PurchaseDefinitions.OPERATOR_LIST_STATE, scoped, noTypes)))
                // OperatorListCache is scoped, so one cache is kept per purchase scope and
                // returned to every lookup in it.
                val operatorRepositoryOptions = ModuleBindingFunction(15)
                val operatorRepositoryDefinition = PurchaseOperatorListScopedDefinition1()
                val operatorRepositoryFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        OperatorListCache::class, null, operatorRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, operatorRepositoryFactory), operatorRepositoryOptions)
                val allOperatorsOptions = ModuleBindingFunction(16)
                val allOperatorsDefinition = PurchaseOperatorListFactoryDefinition1()
                // This FactoryInstanceFactory is built directly and passed to receiver.add before its
                // options are applied. Dropping that add leaves the presenter unregistered while
                // its options are still configured.
                val allOperatorsFactory = FactoryInstanceFactory(BeanDefinition(scopeQualifier,
                        NearbyOperatorRepository::class, null, allOperatorsDefinition, factoryKind, noTypes))
                receiver.addFactory(allOperatorsFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, allOperatorsFactory), allOperatorsOptions)
                // AllOperatorListFragment, like NearbyOperatorListFragment below, is added
                // directly with FactoryInstanceFactory and given no options.
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AllOperatorListFragment::class, null,
                        PurchaseOperatorListFragmentDefinition2(), factoryKind, noTypes)))
                val nearbyOperatorsOptions = ModuleBindingFunction(17)
                val nearbyOperatorsDefinition = PurchaseOperatorListFactoryDefinition2()
                // The primary type of this factory definition is AllOperatorViewModel; its options
                // are ModuleBindingFunction(17).
                val nearbyOperatorsFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        AllOperatorViewModel::class, null, nearbyOperatorsDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, nearbyOperatorsFactory), nearbyOperatorsOptions)
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, NearbyOperatorListFragment::class, null,
                        PurchaseOperatorListFragmentDefinition3(), factoryKind, noTypes)))
                // Branch 25 appends OperatorListRepositoryFactory, so once configured, the
                // NearbyOperatorViewModel factory also answers lookups for that type.
                val repositoryFactoryOptions = PurchaseBindings(25)
                val repositoryFactoryDefinition = PurchaseOperatorListFactoryDefinition3()
                val repositoryFactoryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        NearbyOperatorViewModel::class, null, repositoryFactoryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, repositoryFactoryFactory), repositoryFactoryOptions)

                // PostPurchaseFragment takes no options. PostPurchaseState is scoped, so a single
                // instance stays in place until the purchase scope is closed.
                val postFragmentDefinition = PurchasePostFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        PostPurchaseFragment::class, null, postFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        PostPurchaseState::class, null, PurchaseDefinitions.POST_PURCHASE_STATE, scoped, noTypes)))

                // In the product list section, TicketsViewModel, ProductAdapter and
                // ChipFilterBinder are factories, each with its own ModuleBindingFunction number,
                // while ProductListCache is scoped.
                val productViewModelOptions = ModuleBindingFunction(10)
                val productViewModelDefinition = PurchaseProductListViewModelDefinition1()
                val productViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        TicketsViewModel::class, null, productViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productViewModelFactory), productViewModelOptions)
                val productFragmentDefinition = PurchaseProductListFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        ProductListFragment::class, null, productFragmentDefinition, factoryKind, noTypes), receiver)
                // ProductListState is registered through DefinitionRegistrar.registerScoped rather than
                // ScopedInstanceFactory, but it is still Kind.Scoped, so it holds one instance per
                // purchase scope.
                DefinitionRegistrar.registerScoped(BeanDefinition(scopeQualifier, ProductListState::class, null,
                        PurchaseDefinitions.PRODUCT_LIST_STATE, scoped, noTypes), receiver)
                val productMapperOptions = ModuleBindingFunction(11)
                val productMapperDefinition = PurchaseProductListFactoryDefinition1()
                val productMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductAdapter::class, null, productMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productMapperFactory), productMapperOptions)
                val productFilterOptions = ModuleBindingFunction(12)
                val productFilterDefinition = PurchaseProductListFactoryDefinition2()
                val productFilterFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ChipFilterBinder::class, null, productFilterDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productFilterFactory), productFilterOptions)
                val productRepositoryOptions = ModuleBindingFunction(13)
                val productRepositoryDefinition = PurchaseProductListScopedDefinition1()
                val productRepositoryFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        ProductListCache::class, null, productRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, productRepositoryFactory), productRepositoryOptions)

                // Index 29 has no branch of its own and falls into the else case. That case
                // appends VariantSelectionContract to the ProductsViewModel factory definition.
                val variantViewModelOptions = PurchaseBindings(29)
                val variantViewModelDefinition = PurchaseProductVariantsViewModelDefinition1()
                val variantViewModelFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductsViewModel::class, null, variantViewModelDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, variantViewModelFactory), variantViewModelOptions)
                val variantFragmentDefinition = PurchaseProductVariantsFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        ProductVariantsFragment::class, null, variantFragmentDefinition, factoryKind, noTypes), receiver)
                // ProductVariantsRepository is bound to the VARIANT_SELECTION_STATE constant as a
                // scoped definition, so like the other states it holds one instance per purchase
                // scope.
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        ProductVariantsRepository::class, null, PurchaseDefinitions.VARIANT_SELECTION_STATE, scoped, noTypes)))
                val variantMapperOptions = ModuleBindingFunction(0)
                val variantMapperDefinition = PurchaseProductVariantsFactoryDefinition1()
                val variantMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        ProductVariantsFactory::class, null, variantMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, variantMapperFactory), variantMapperOptions)

                val smartcardViewModelOptions = ModuleBindingFunction(7)
                val smartcardViewModelDefinition = PurchaseSmartcardProductListViewModelDefinition1()
                val smartcardViewModelFactory = FactoryInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardProductListModel2::class, null, smartcardViewModelDefinition, factoryKind, noTypes))
                // As with the NearbyOperatorRepository factory, this factory is built directly and
                // added to the module before its options are applied, instead of going through
                // AgencyUtils.createFactoryInstance.
                receiver.addFactory(smartcardViewModelFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardViewModelFactory), smartcardViewModelOptions)
                val smartcardFragmentDefinition = PurchaseSmartcardProductListFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SmartcardProductListFragment::class, null, smartcardFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardProductListState::class, null, PurchaseDefinitions.SMARTCARD_PRODUCT_LIST_STATE, scoped, noTypes)))
                val smartcardRepositoryOptions = ModuleBindingFunction(8)
                val smartcardRepositoryDefinition = PurchaseSmartcardProductListScopedDefinition1()
                val smartcardRepositoryFactory = AgencyUtils.createFactory(BeanDefinition(scopeQualifier,
                        SmartcardProductListLoader::class, null, smartcardRepositoryDefinition, scoped, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardRepositoryFactory), smartcardRepositoryOptions)
                val smartcardMapperOptions = ModuleBindingFunction(9)
                val smartcardMapperDefinition = PurchaseSmartcardProductListFactoryDefinition1()
                val smartcardMapperFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        SmartcardProductListPresenter::class, null, smartcardMapperDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, smartcardMapperFactory), smartcardMapperOptions)

                // The smartcard name entry and address entry sections share one shape: a factory
                // view model with options, a fragment, and a scoped state.
                val nameEntryOptions = ModuleBindingFunction(4)
                val nameEntryDefinition = PurchaseSmartcarNameEntryViewModelDefinition1()
                val nameEntryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        NameEntryViewModel::class, null, nameEntryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, nameEntryFactory), nameEntryOptions)
                val nameFragmentDefinition = PurchaseSmartcarNameEntryFragmentDefinition1()
                AgencyUtils.addDefinition(BeanDefinition(scopeQualifier,
                        SmartcardNameEntryFragment::class, null, nameFragmentDefinition, factoryKind, noTypes), receiver)
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardNameEntryState::class, null, PurchaseDefinitions.SMARTCARD_NAME_ENTRY_STATE, scoped, noTypes)))

                val addressEntryOptions = ModuleBindingFunction(3)
                val addressEntryDefinition = PurchaseSmartcarAddressEntryViewModelDefinition1()
                val addressEntryFactory = AgencyUtils.createFactoryInstance(BeanDefinition(scopeQualifier,
                        AddressEntryViewModel::class, null, addressEntryDefinition, factoryKind, noTypes), receiver)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(receiver, addressEntryFactory), addressEntryOptions)
                // SmartcardAddressEntryFragment takes the direct factory route, while
                // SmartcardNameEntryFragment above goes through AgencyUtils.addDefinition; neither
                // gets options.
                receiver.addFactory(FactoryInstanceFactory(BeanDefinition(scopeQualifier, SmartcardAddressEntryFragment::class, null,
                        PurchaseSmartcarAddressEntryFragmentDefinition1(), factoryKind, noTypes)))
                receiver.addFactory(ScopedInstanceFactory(BeanDefinition(scopeQualifier,
                        SmartcardAddressEntryState::class, null, PurchaseDefinitions.SMARTCARD_ADDRESS_ENTRY_STATE, scoped, noTypes)))

                // The DialogManager is scoped like the states, so each PurchaseActivity scope
                // gets its own instance. The activity's lazyDialogManager resolves it here, with
                // the activity as host.
                val resourceDefinition = KoinDefinitions(17)
                // Uses Kind.Scoped and a fresh empty list inline instead of the scoped and noTypes
                // locals. The resulting definition has the same kind and the same empty secondary
                // types.
                DefinitionRegistrar.registerScoped(BeanDefinition(scopeQualifier, DialogManager::class, null,
                        resourceDefinition, Kind.Scoped, emptyList<KClass<*>>()), receiver)
                // Runs once, after every definition of this branch has been added. It puts the
                // PurchaseActivity qualifier into the collection returned by the module's scopes
                // extension.
                receiver.scopes.add(scopeQualifier)
            }
            // Branches 25 to 28 serve as options for definitions declared in branch 24; this one
            // is paired with the NearbyOperatorViewModel factory.
            25 -> (param as BeanDefinition<*>).secondaryTypes += OperatorListRepositoryFactory::class
            // Paired with the app.billing.GiftingViewModel factory in branch 24.
            26 -> (param as BeanDefinition<*>).secondaryTypes += BaseViewModel::class
            // Paired with the BasketAdapter factory in branch 24.
            27 -> (param as BeanDefinition<*>).secondaryTypes += CheckoutObserver::class
            // Paired with the scoped PurchaseErrorMapper in branch 24.
            28 -> (param as BeanDefinition<*>).secondaryTypes += CheckoutDialogListener::class
            else -> {(param as BeanDefinition<*>).secondaryTypes += VariantSelectionContract::class}
        }
        // Reached by every branch except 21, which returns the alert or null, and 23, which
        // returns a binding or throws. The module and secondary type branches have no value to
        // give back.
        return Unit
    }
}
