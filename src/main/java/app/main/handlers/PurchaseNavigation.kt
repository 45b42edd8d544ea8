package app.main.handlers

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import app.billing.CheckoutListenerInterface
import app.billing.CheckoutState
import app.coupon.CouponState
import app.giftingflow.GiftingState
import app.util2.putAgencyId
import app.operatorlist.OperatorListState
import app.postpurchase.PostPurchaseState
import app.productlist.ProductListState
import app.smartcardaddress.SmartcardAddressEntryState
import app.smartcardname.SmartcardNameEntryState
import app.smartcardproducts.SmartcardProductListState
import app.traveltoken.SelectTravelTokenState
import app.variantselection.VariantSelectionState
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.R
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.vault.PaymentVaultActivity

/**
 * Must be added as an observer of the activity's lifecycle. Otherwise onCreate never runs and
 * openPaymentVault throws on the uninitialised lateinit launcher.
 */
class PurchaseNavigation(
    val activity: PurchaseActivity,
    val sharedPreferences: SharedPreferences,
) : CheckoutListenerInterface, DefaultLifecycleObserver,
    // The purchase screens' states (app.purchasedi.PurchaseDefinitions) are this coordinator.
    SelectTravelTokenState, CheckoutState, CouponState, GiftingState, OperatorListState, PostPurchaseState,
    ProductListState, VariantSelectionState, SmartcardProductListState, SmartcardNameEntryState,
    SmartcardAddressEntryState {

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

    fun openPaymentVault() {
        ActivityLauncher.startActivityForResultDefaults(
            contractLauncher = paymentVaultResultHandler,
            activity = activity,
            cls = PaymentVaultActivity::class,
            enterTransition = ActivityTransition.SlideUp,
            exitTransition = ActivityTransition.SlideDown,
        )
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

    override fun onCreate(owner: LifecycleOwner) {
        // registerForActivityResult must run before the activity is STARTED, and onCreate meets
        // that.
        paymentVaultResultHandler = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(activity, 3))

    }
}
