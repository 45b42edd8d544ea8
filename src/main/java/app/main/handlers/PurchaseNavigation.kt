package app.main.handlers

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import android.graphics.Rect
import androidx.fragment.app.Fragment
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import app.checkout.HeaderItem
import app.checkout.ListItem
import app.checkout.ProductVariantHeaderViewHolder
import app.checkout.ProductVariantsFragmentArgs
import app.checkout.ProductsViewModel
import app.checkout.TicketDetailsCompanion
import app.checkout.PlannerCallback
import app.checkout.DailyTimeWindow
import app.checkout.FallbackDetails
import app.checkout.VariantItem
import app.util2.DialogFragmentLauncher
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment
import travel.ticketless.app.ui.dialog.PopoutDialogFragment
import app.billing.CheckoutListenerInterface
import app.billing.CheckoutState
import app.billing.GiftingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.coupon.CouponState
import coupon.CouponHandler
import travel.ticketless.app.activities.purchase.coupon.CouponFragment
import travel.ticketless.app.activities.purchase.coupon.CouponEvent
import app.giftingflow.GiftingState
import app.util2.openUrl
import app.util2.putAgencyId
import app.operatorlist.OperatorListState
import app.postpurchase.PostPurchaseState
import app.productlist.ProductListState
import co.zenbevo.android.lib.models_common.products.ProductModel
import productlist.nav.AlertState
import productlist.nav.ProductItem
import productlist.nav.ProductListFragmentArgs
import productlist.nav.ProductListHandler
import travel.ticketless.app.activities.purchase.productList.ProductListFragment
import app.checkout2.ViewState
import app.purchase.smartcard.NameEntryViewState
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import app.smartcardaddress.SmartcardAddressEntryState
import app.smartcardname.SmartcardNameEntryState
import app.purchase.smartcard.ShowAddressEntryArgs
import app.smartcardproducts.SmartcardProductListState
import app.traveltoken.SelectTravelTokenState
import app.checkout.ProductVariantsRepository
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.R
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.CheckoutToggleEvent
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.vault.PaymentVaultActivity

/**
 * Must be added as an observer of the activity's lifecycle. Otherwise onCreate never runs and
 * openPaymentVault throws on the uninitialised lateinit launcher.
 */
class PurchaseNavigation(
    override val activity: PurchaseActivity,
    val sharedPreferences: SharedPreferences,
) : CheckoutListenerInterface, DefaultLifecycleObserver,
    // The purchase screens' states (app.purchasedi.PurchaseDefinitions) are this coordinator.
    SelectTravelTokenState, CheckoutState, CouponState, GiftingState, OperatorListState, PostPurchaseState,
    ProductListState, ProductVariantsRepository, SmartcardProductListState, SmartcardNameEntryState,
    SmartcardAddressEntryState, app.ticketing.nav.SelectTravelTokenRepository {

    private lateinit var paymentVaultResultHandler : ActivityResultLauncher<Intent>

    fun navigateBack() {
        val navController = activity.findNavController(R.id.container)
        // Only the payment confirmation screen goes back to loading. From any other destination
        // this does nothing.
        if (navController.currentDestination?.id == R.id.paymentConfirmationFragment) {
            navController.navigate(R.id.loadingFragment, null)
        }
    }

    fun navigateToSmartcard(
        agencyId: String?,
        couponCode: String?,
        smartcardId: String?
    ) {
        val navController = activity.findNavController(R.id.container)
        // The action belongs to purchase configuration. Navigating it from another destination
        // would throw IllegalArgumentException.
        if (navController.currentDestination?.id == R.id.purchaseConfigurationFragment) {
            navController.navigate(R.id.action_purchaseConfiguration_to_smartCard, Bundle().apply {
                putString("agencyId", agencyId)
                putString("couponCode", couponCode)
                putString("smartcardId", smartcardId)
            })
        }
    }

    /** The smart card name screen's next: the address screen, with the card's product and variant and the name. */
    override fun collectPayment(product: SmartcardProductModel, variantId: String, name: NameEntryViewState) {
        val navController = activity.findNavController(R.id.container)
        if (navController.currentDestination?.id == R.id.createSmartcardFragment) {
            navController.navigate(ShowAddressEntryArgs(product, variantId, name.title, name.firstName, name.lastName))
        }
    }

    /** The smart card address screen's next: checkout of the card's product and variant, delivered to the address. */
    override fun navigateToPostcodeLookup(product: SmartcardProductModel, variantId: String, address: ViewState) {
        val navController = activity.findNavController(R.id.container)
        if (navController.currentDestination?.id == R.id.smartcardPaymentFragment) {
            navController.navigate(R.id.variantPurchaseFragment, Bundle().apply {
                putParcelable("product", product)
                putString("variantId", variantId)
                putString("couponCode", null)
                putString("smartcardId", null)
                putParcelable("address", address.address)
            })
        }
    }

    fun openPaymentVault() {
        ActivityLauncher.startActivityForResultDefaults(
            contractLauncher = paymentVaultResultHandler,
            activity = activity,
            cls = PaymentVaultActivity::class,
            enterTransition = ActivityTransition.SlideUp,
            exitTransition = ActivityTransition.SlideDown,
        )
    }

    /**
     * The purchase bars' buttons: sign-in opens the sign-in screen (the checkout follows the account
     * state), the payment bar's back goes back to the basket, pay checks out the checkout view model's
     * basket.
     */
    override fun toggleCheckout(event: CheckoutToggleEvent) {
        when (event) {
            CheckoutToggleEvent.SignIn -> ActivityLauncher.startActivityForResultDefaults(
                contractLauncher = null,
                activity = activity,
                cls = SusiActivity::class,
                enterTransition = ActivityTransition.SlideUp,
                exitTransition = ActivityTransition.SlideDown,
            )
            CheckoutToggleEvent.Cart -> activity.findNavController(R.id.container).popBackStack()
            CheckoutToggleEvent.PayEvent -> activity.getViewModel<GiftingViewModel>().handleIntent(null)
        }
    }

    /** The add-payment bar's button: the payment vault, where a payment method is added. */
    override fun onCheckoutRequested() = openPaymentVault()

    /** A bought basket: the post-purchase screen (wallet, help, close) follows the checkout. */
    override fun navigateToPay(fragment: Fragment, basket: BasketModel) {
        val navController = activity.findNavController(R.id.container)
        if (navController.currentDestination?.id == R.id.variantPurchaseFragment) {
            navController.navigate(R.id.postPurchaseFragment)
        }
    }

    /** Opens the agency's info screen from the purchase screen's menu. */
    fun openAgencyInfo(agency: AgencyModel) {
        ActivityLauncher.startActivityWithTransition(
            activity,
            AgencyInfoActivity::class,
            ActivityTransition.SlideUp,
            ActivityTransition.SlideDown,
        ) { putAgencyId(agency.agencyId) }
    }

    /**
     * The travel token chosen on the select travel token screen: on to the operators (when the agency
     * is picked) or the agency's tickets, bought for that token.
     */
    override fun onTravelTokenSelected(token: travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken) {
        val destination = if (activity.settings2.isAgencySelectable) R.id.ticketsFragment else R.id.purchaseTicketFragment
        activity.findNavController(R.id.container).navigate(destination, Bundle().apply {
            putString("agencyId", activity.intent?.getStringExtra("AGENCY_ID"))
            putString("couponCode", activity.intent?.getStringExtra("COUPON_CODE"))
            putString("smartcardId", token.travelTokenId)
        })
    }

    /** The travel token screens with the user's tokens. */
    override fun showTokens() = openTravelTokens(skipTokens = false)

    /** A card is registered on the travel token screens, from their token types. */
    override fun selectTokenType(tokenType: co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel) =
        openTravelTokens(skipTokens = true)

    /** Without a token, a smart card can be bought first: the smart card products of this purchase. */
    override fun openSmartcardPurchase() {
        activity.findNavController(R.id.container).navigate(R.id.purchaseSmartcard, null)
    }

    override fun selectDefaultTokenType() = openTravelTokens(skipTokens = true)

    private fun openTravelTokens(skipTokens: Boolean) {
        ActivityLauncher.startActivityWithTransition(
            activity,
            travel.ticketless.app.activities.pelmetor.PelmeTorActivity::class,
            ActivityTransition.SlideUp,
            ActivityTransition.SlideDown,
        ) { putExtra("travel.ticketless.skip_tokens", skipTokens) }
    }

    /** The product variants screen while it is the shown destination, else null. */
    private fun variantsFragment() =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment as? ProductVariantsFragment

    /** The variants screen's tapped variant goes on to checkout with the screen's product, coupon and smartcard. */
    override fun onProductClicked(variant: ProductVariantModel) {
        val navController = activity.findNavController(R.id.container)
        val entry = navController.currentBackStackEntry
        // Only while the variants screen is still the current destination; a second tap finds checkout there.
        if (entry != null && entry.destination.id == R.id.purchaseRideFragment) {
            val args = ProductVariantsFragmentArgs.fromBundle(entry.arguments ?: Bundle())
            navController.navigate(R.id.variantPurchaseFragment, Bundle().apply {
                putParcelable("product", args.product)
                putString("variantId", variant.variantId)
                putString("couponCode", args.couponCode)
                putString("smartcardId", args.smartcardId)
                putParcelable("address", null)
            })
        }
    }

    /** The header shows the product's description unless the view model's state is contracted. */
    override fun onContractedStateChanged(contracted: Boolean?) {
        val header = variantsFragment()?.binding?.listView?.findViewHolderForAdapterPosition(0)
            as? ProductVariantHeaderViewHolder
        header?.setDetailsVisible(contracted == false)
    }

    /**
     * A tap on the header flips the contracted state; a tap on a variant's details flips that variant's expanded
     * flag in the shown list.
     */
    override fun onAnimationEvent(item: ListItem) {
        val viewModel = variantsFragment()?.viewModel as? ProductsViewModel ?: return
        if (item is HeaderItem) {
            viewModel.contractedState.postValue(!(viewModel.contractedState.value ?: false))
        } else if (item is VariantItem) {
            val variantId = item.variant.model.variantId
            viewModel.items.postValue(viewModel.items.value.orEmpty().map {
                if (it is VariantItem && it.variant.model.variantId == variantId) {
                    VariantItem(it.variant.copy(isExpanded = !it.variant.isExpanded))
                } else {
                    it
                }
            })
        }
    }

    /** An info button of a variant row: its explanation pops out next to the row. */
    override fun onScrolled(details: Pair<TicketDetailsCompanion, Rect>) {
        val fragment = variantsFragment() ?: return
        val text = when (details.first) {
            PlannerCallback -> fragment.getString(
                R.string.common_plannerDescription,
                activity.applicationInfo.loadLabel(activity.packageManager)
            )
            DailyTimeWindow -> fragment.getString(R.string.common_timeBasedDescription)
            FallbackDetails -> fragment.getString(R.string.common_timedDescription)
        }
        DialogFragmentLauncher.show(fragment.childFragmentManager, PopoutDialogFragment::class.java, Bundle().apply {
            putString("TEXT", text)
            putParcelable("ANCHOR", details.second)
        }, null)
    }

    /** The product list screen while it is the shown destination, else null. */
    private fun productListFragment() =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment as? ProductListFragment

    /** The product list's handler (ProductListHandler kind 0) shows the state: loader, filter chips and rows, or the error. */
    override fun handleResult(state: AlertState) {
        val fragment = productListFragment() ?: return
        ProductListHandler(fragment, 0).invoke(state)
    }

    /** A tapped product goes on to its variants with the list's coupon and smartcard. */
    override fun onProductClicked(product: ProductModel) {
        val navController = activity.findNavController(R.id.container)
        val entry = navController.currentBackStackEntry
        // Only while the product list is still the current destination; a second tap finds the variants there.
        if (entry != null && entry.destination.id == R.id.purchaseTicketFragment) {
            val args = ProductListFragmentArgs.fromBundle(entry.arguments ?: Bundle())
            navController.navigate(R.id.purchaseRideFragment, Bundle().apply {
                putParcelable("product", product)
                putString("couponCode", args.couponCode)
                putString("smartcardId", args.smartcardId)
            })
        }
    }

    /** A product's description opens or closes (ProductListHandler kind 2: the view model's expanded products). */
    override fun onExpandClicked(product: ProductModel) {
        val fragment = productListFragment() ?: return
        ProductListHandler(fragment, 2).invoke(product)
    }

    /** The tapped filter chip turns on or off (ProductListHandler kind 3: the view model's selected filters). */
    override fun onShowAllClicked(position: Any) {
        val fragment = productListFragment() ?: return
        ProductListHandler(fragment, 3).invoke(fragment.chipGroupAdapter.items[position as Int])
    }

    /** The bottom bar goes on with the list's product when it holds just one, as a tap on that row does. */
    override fun onCheckout(products: List<ProductItem>) {
        products.singleOrNull()?.let { onProductClicked(it.product) }
    }

    /**
     * The post-purchase wallet button: the purchase is started from the main screen, whose tickets tab is the
     * wallet, so finishing the purchase screen shows it again.
     */
    override fun openWallet() {
        activity.finish()
    }

    /** The post-purchase help button opens the client's help page. */
    override fun openHelp() {
        activity.openUrl(activity.appConfig.helpUrl)
    }

    /** The post-purchase close button ends the purchase. */
    override fun close() {
        activity.finish()
    }

    private fun couponFragment() =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment as? CouponFragment

    /**
     * The coupon screen's apply: a blank code is marked invalid on the code's field; any other code
     * goes, as the field's text, to the coupon screen's handler (CouponHandler kind 1), which prices
     * the basket with it: the checkout shows again with it, or the purchase API's refusal is shown.
     */
    override fun handle(event: CouponEvent) {
        val fragment = couponFragment() ?: return
        when (event) {
            is CouponEvent.CouponApply -> {
                if (event.code.isBlank()) {
                    fragment.binding.inputLayout.error = activity.getString(R.string.purchase_error_details_coupon_invalid)
                    return
                }
                fragment.binding.couponInput.setText(event.code)
                CouponHandler(fragment, 1).invoke(Unit)
            }
        }
    }

    /** The coupon screen's edits clear the invalid-code message of the code's field. */
    override fun hideInvalidCoupon() {
        couponFragment()?.binding?.inputLayout?.error = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        // registerForActivityResult must run before the activity is STARTED, and onCreate meets
        // that.
        paymentVaultResultHandler = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(activity, 3))

    }
}
