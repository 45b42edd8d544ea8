/*
 * Routes activity results from four screens through one callback class, choosing the branch by the
 * integer handlerType given at construction. The activity passed in must be the screen type that
 * matches handlerType, because getFunctionDelegate and onActivityResult both cast it on every
 * call, and a mismatch throws ClassCastException. onActivityResult reads the result intent's
 * extras and hands a complete payload to that screen's view model or method; results with missing
 * extras are dropped. getFunctionDelegate names the matching screen method as a bound function
 * reference, and equals and hashCode are built on that reference.
 */
package app.main.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.billing.GiftingViewModel
import app.billing.PaymentSuccess
import app.util2.LocationIntentHelper.Companion.locationTypeExtra
import app.util2.LocationIntentHelper.Companion.pickedLocationExtra
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity

class ActivityResultHandler(private val activity: BaseTicketlessActivity, private val handlerType: Int) : ActivityResultCallback<ActivityResult>, FunctionAdapter {

    /**
     * Each known type maps to a one-argument reference bound to the cast activity. Any value other
     * than 0, 1 or 2 counts as the purchase screen, so handlerType 3 binds
     * PurchaseActivity.handlePaymentMethodResult.
     */
    override fun getFunctionDelegate(): Function<*> = when (handlerType) {
        FAVOURITE_SELECTION_CALLBACKS -> FunctionReferenceImpl(1, activity as FavouriteStopListActivity, FavouriteStopListActivity::class.java,
            "handleLocationSelection", "handleLocationSelection(Landroidx/activity/result/ActivityResult;)V", 0)
        INFO_PANEL_CALLBACKS -> FunctionReferenceImpl(1, activity as InfoPanelActivity, InfoPanelActivity::class.java,
            "handleStopCallsResult", "handleStopCallsResult(Landroidx/activity/result/ActivityResult;)V", 0)
        LOCATION_SELECTION_CALLBACKS -> FunctionReferenceImpl(1, activity as ManageFavouritesActivity, ManageFavouritesActivity::class.java,
            "handleLocationSelectionResult", "handleLocationSelectionResult(Landroidx/activity/result/ActivityResult;)V", 0)
        // PurchaseActivity
        else -> FunctionReferenceImpl(1, activity as PurchaseActivity, PurchaseActivity::class.java,
            "handlePaymentMethodResult", "handlePaymentMethodResult(Landroidx/activity/result/ActivityResult;)V", 0)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (handlerType) {
            // resultCode is not checked in this branch. The favourite is added only when both the
            // location type and the picked location can be read from the data intent.
            FAVOURITE_SELECTION_CALLBACKS -> {
                val favouriteActivity = activity as FavouriteStopListActivity
                val intent = result.data
                val type = intent?.locationTypeExtra()
                val model = intent?.pickedLocationExtra()
                if (model != null && type != null) {
                    favouriteActivity.viewModel.addLocationFavourite(model, type)
                }
            }
            INFO_PANEL_CALLBACKS -> {
                val infoPanelActivity = activity as InfoPanelActivity
                val intent = result.data
                if (intent != null) {
                    // The extras class loader is set before unparcelling so TransitStopModel can
                    // be resolved from the bundle. A missing extra leaves the panel's stop
                    // unchanged.
                    intent.setExtrasClassLoader(TransitStopModel::class.java.classLoader)
                    val model = IntentCompat.getParcelableExtra(intent, "key_transit_stop", TransitStopModel::class.java)
                    if (model != null) {
                        infoPanelActivity.setTransitStop(model)
                    }
                }
            }
            // Both the picked location and the FAVOURITE_ID string are required; if either is
            // missing, the key location is not set.
            LOCATION_SELECTION_CALLBACKS -> {
                val manageActivity = activity as ManageFavouritesActivity
                val intent = result.data
                val model = intent?.pickedLocationExtra()
                val favouriteId = intent?.getStringExtra("FAVOURITE_ID")
                if (model != null && favouriteId != null) {
                    manageActivity.viewModel.setKeyLocation(favouriteId, model)
                }
            }
            // PurchaseActivity
            else -> {
                val purchaseActivity = activity as PurchaseActivity
                // Only RESULT_OK results reach the payment subject; any other code is ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        // purchaseViewModel is cast to GiftingViewModel, so this branch throws
                        // ClassCastException for any other view model type.
                        val viewModel = purchaseActivity.purchaseViewModel
                        intent.setExtrasClassLoader(PaymentMethodModel::class.java.classLoader)
                        // model can be null here and is still sent as a PaymentSuccess
                        // action.
                        val model = IntentCompat.getParcelableExtra(intent, "KEY_DEFAULT_PAYMENT_METHOD", PaymentMethodModel::class.java)
                        (viewModel as GiftingViewModel).paymentSubject.onNext(PaymentSuccess(model))
                    }
                }
            }
        }
    }

    /**
     * Two callbacks are equal when their delegate references are equal, so another FunctionAdapter
     * callback naming the same bound method matches this one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is ActivityResultCallback<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * The hash follows the delegate so that it agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    companion object {
        // These are the accepted values of handlerType; any other integer selects the purchase
        // branch.
        const val FAVOURITE_SELECTION_CALLBACKS = 0
        const val INFO_PANEL_CALLBACKS = 1
        const val LOCATION_SELECTION_CALLBACKS = 2
    }
}
