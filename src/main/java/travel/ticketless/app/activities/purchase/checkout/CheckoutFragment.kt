/*
 * Runs the purchase checkout screen. On creation it checks that the requested product variant is
 * still offered; if it is, it seeds the shared view model's subjects with gifting, coupon,
 * smartcard, address, start date and basket data, then loads payment methods. Once the view exists
 * it binds the basket list to the injected adapter, wires the coupon dialogs and turns adapter
 * changes into price refreshes and progress display. View model state goes to the handler kinds,
 * and a purchased basket is kept for saved state and handed to the coordinator to open payment.
 */
package travel.ticketless.app.activities.purchase.checkout

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.BundleCompat.getParcelable as getParcelableCompat
import app.billing.BasketAdapter
import app.billing.BasketContainer
import app.billing.CheckoutEventHandler
import app.billing.CheckoutObserver
import app.billing.CheckoutState
import app.billing.CheckoutFragmentArgs
import app.billing.GiftingViewModel
import app.map.layers.checkoutResultListener
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallback
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import app.settings.AppSettingsProvider
import coupon.CouponData
import app.billing.PurchaseErrorMapper
import extensions.dialogManager
import app.gifting.GiftingData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.LocalTime
import app.util2.zonedDateTimeNow
import java.util.Optional
import java.util.concurrent.TimeUnit
import androidx.transition.AutoTransition
import optionals.toOptional
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentCheckoutBinding
import app.util2.ViewUtils.fadeIn
import app.util2.ViewUtils.fadeOut
import app.util2.throttleFirstClicks
import tickets.TicketRepository

/**
 * Collaborators come in through the constructor; the object given as checkoutAdapter is later cast
 * both to RecyclerView.Adapter and to BasketAdapter, so it must be both or onViewCreated throws
 * ClassCastException.
 */
class CheckoutFragment(
    internal val checkoutAdapter: CheckoutObserver,
    internal val checkoutCoordinator: CheckoutState,
    internal val openUrlService: TicketRepository,
    internal val configManager: AppSettingsProvider,
    internal val couponErrorMapper: PurchaseErrorMapper,
    internal val clock: Clock,
) : BaseTicketlessFragment(R.layout.fragment_checkout) {

    companion object : app.billing.CheckoutFragmentCompanion {
        /**
         * Keys for the saved-state bundle; the dialog tags below link dialogs to their registered
         * actions and to dismissal.
         */
        private const val PARAM_GIFTING_RECIPIENT = "gifting_recipient"
        private const val PARAM_BASKET_ID = "basket_id"
        private const val PARAM_COUPON_CODE = "coupon_code"
        private const val DIALOG_COUPON_PROCESSING = "dialog:coupon_processing"
        private const val DIALOG_CONFIRM_REMOVE_COUPON = "dialog:coupon_remove_confirm"
        private const val DIALOG_COUPON_ERROR = "dialog:remove_coupon_error"
    }

    override fun getScreenName() = "purchase_checkout"

    /**
     * Ordering 0 is TransitionSet.ORDERING_TOGETHER, so this transition's fades and bounds changes
     * run at the same time rather than in AutoTransition's default sequence.
     */
    internal val motionSpec = AutoTransition().apply { setOrdering(0) }
    /**
     * Scoped to the activity, so this fragment shares the view model and its subjects with other
     * fragments of the same activity, and the model outlives fragment recreation.
     */
    val viewModel: GiftingViewModel by activityViewModel()
    internal val binding by fragmentViewBinding(FragmentCheckoutBinding::bind)
    private val args: CheckoutFragmentArgs by navArgs()
    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment is started, as the Activity Result API requires.
     */
    internal val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadPaymentMethods()
            // A payment's further action (the PayPal page, FurtherActionResult) hands its result on to the checkout.
            checkoutResultListener().onActivityResult(it)
        }

    /**
     * Set by each purchases emission and written to the saved state, so a recreated fragment can
     * restore the basket in onCreate.
     */
    internal var basketModel: BasketModel? = null
    internal var giftingRecipient: String? = null
    internal var couponCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val product = args.product
        val variantId = args.variantId
        // Restoring happens only on recreation; the class loader is set first so the bundle can
        // unparcel BasketModel.
        val savedBasket: BasketModel? = if (savedInstanceState != null) {
            savedInstanceState.classLoader = BasketModel::class.java.classLoader
            getParcelableCompat(savedInstanceState, PARAM_BASKET_ID, BasketModel::class.java)
        } else {
            null
        }
        val savedRecipient = savedInstanceState?.getString(PARAM_GIFTING_RECIPIENT)
        // A coupon passed in the arguments wins over a saved one: with no argument and "X" saved,
        // the coupon is "X".
        val coupon = args.couponCode ?: savedInstanceState?.getString(PARAM_COUPON_CODE)
        val giftingParam = args.smartcardId

        // Entries that are not ProductVariant are skipped, and if several variants share the id,
        // the last one is used.
        val variant = product.variants.filterIsInstance<ProductVariant>().lastOrNull { it.variantId == variantId }
        if (variant == null) {
            // The requested variant is not offered any more, so leave the checkout
            checkoutCoordinator.activity.findNavController(2131362749).popBackStack(2131362888, false)
        } else {
            // Checkout stays disabled until later state posts true; postValue applies on the main
            // thread after this call returns.
            viewModel.checkoutEnabled.postValue(false)
            // A saved recipient is restored only together with a saved basket; a recipient without
            // a basket gives GiftingData(null).
            viewModel.giftingSubject.onNext(GiftingData(if (savedBasket != null) savedRecipient else null))
            // The login state is read once here, so a later login does not update this CouponData.
            viewModel.couponSubject.onNext(CouponData(coupon, viewModel.accountService.isLoggedIn()))
            viewModel.smartcardIdSubject.onNext(toOptional(giftingParam))
            viewModel.smartcardSubject.onNext(Optional.empty())
            viewModel.addressSubject.onNext(toOptional(args.address))
            // The start date defaults to today (local midnight, as the picker gives it) until one is picked.
            viewModel.pickStartDate(clock.zonedDateTimeNow().with(LocalTime.MIN))
            // The quantity comes from the saved basket's first item, else 1: a restored basket
            // whose first item has quantity 3 gives 3, and a fresh start gives 1.
            viewModel.productSubject.onNext(BasketContainer(product, variant, savedBasket, savedBasket?.items?.firstOrNull()?.quantity ?: 1))
            viewModel.loadPaymentMethods()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.list) {
            layoutManager = LinearLayoutManager(activity)
            adapter = checkoutAdapter as RecyclerView.Adapter<*>
            setHasFixedSize(false)
        }

        // For both coupon dialogs, Cancel calls processCouponRemoval(null, false), and Button1
        // runs observeCouponResult, which shows a progress dialog while the coupon is applied.
        val dialogActions = mapOf(

            Pair(
                DIALOG_CONFIRM_REMOVE_COUPON, mapOf(DialogResponse.Cancel to {
                    viewModel.processCouponRemoval(null, false)
                }, DialogResponse.Button1 to {
                    observeCouponResult()
                })
            ), Pair(
                DIALOG_COUPON_ERROR, mapOf(DialogResponse.Cancel to {
                    viewModel.processCouponRemoval(null, false)
                }, DialogResponse.Button1 to {
                    observeCouponResult()
                })
            )

        )

        // Tied to the view's lifecycle, so the actions go away with the view and are registered
        // again when a new view is created.
        dialogManager.registerActions(this.viewLifecycleOwner, dialogActions)


        // throttleFirst passes the first change in each window: with debounceMillis 500, changes
        // at 0, 100 and 600 ms pass at 0 and 600. Only true values refresh the price.
        disposables += (checkoutAdapter.changes.throttleFirst(configManager.client.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                if (it) {
                    viewModel.refreshPrice(true)
                }
            },
        ))
        // debounce emits once after a quiet period, so each burst of changes shows the progress
        // bar a single time, debounceMillis after the last change, whatever the value.
        disposables += (checkoutAdapter.changes.debounce(configManager.client.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            showProgress(true)
        }))

        // Taps are throttled using the client settings, and each tap that gets through sends a
        // null intent to the view model.
        disposables += binding.action.getButton().throttleFirstClicks(
            configManager,
        ).subscribeBy(
            onNext = {
                viewModel.handleIntent(null)
            })

        // These LiveData observers use the view's lifecycle owner, so they stop in onDestroyView
        // and do not pile up on a recreated view.
        viewModel.loadingState.observe(this.viewLifecycleOwner, Observer<Boolean>(this::showProgress))
        viewModel.errorMessages.observe(this.viewLifecycleOwner, Observer<DialogKind?>(this::showErrorMessage))
        viewModel.checkoutEnabled.observe(this.viewLifecycleOwner, Observer<Boolean>(this::onCheckoutUpdate))
        // The priced basket (or its failure) rebuilds the list; the rows' intents, further payment actions and the header's expansion go to the handler's kinds.
        viewModel.checkoutState.observe(this.viewLifecycleOwner) { CheckoutEventHandler(this, 4)(it); CheckoutEventHandler(this, 5)(it) }
        // Each adapter emission goes to two handler kinds in turn, on the main thread.
        disposables += (checkoutAdapter as BasketAdapter).changes.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { CheckoutEventHandler(this, 0)(it); CheckoutEventHandler(this, 1)(it) })
        viewModel.furtherActions.observe(this.viewLifecycleOwner) { CheckoutEventHandler(this, 6)(it) }
        disposables += viewModel.descriptionExpanded.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = CheckoutEventHandler(this, 7))
        // The basket is stored before navigation, so it is already set if the state is saved while
        // payment is open.
        viewModel.purchases.observe(this.viewLifecycleOwner, Observer<BasketModel> { model: BasketModel ->
            basketModel = model
            checkoutCoordinator.navigateToPay(this@CheckoutFragment, model)
        })
    }

    /**
     * A null dialog kind shows nothing.
     */
    private fun showErrorMessage(dialog: DialogKind?) {
        dialog?.let {
            dialogManager.showDialog(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The injected adapter outlives the view, so detaching it lets the destroyed RecyclerView
        // be released.
        binding.list.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null basket is written as well, and onCreate then restores no basket.
        outState.putParcelable(PARAM_BASKET_ID, basketModel)
        outState.putString(PARAM_GIFTING_RECIPIENT, giftingRecipient)
        outState.putString(PARAM_COUPON_CODE, couponCode)
    }

    internal fun showProgress(loading: Boolean) {
        if (loading) fadeIn(binding.progressBar, 200) else fadeOut(binding.progressBar)
    }

    private fun onCheckoutUpdate(valid: Boolean) {
        binding.action.isEnabled = valid
    }

    /**
     * Shows the tagged progress dialog, applies the coupon and dismisses the dialog by the same
     * tag once the result callback runs, unless the view's lifecycle has ended first.
     */
    fun observeCouponResult() {
        val message = getString(R.string.global_label_processing)
        dialogManager.showDialog(DialogKind.Progress(DIALOG_COUPON_PROCESSING, message, null))
        viewModel.applyCoupon(null).observeWithCallback(this.viewLifecycleOwner) {
            dialogManager.dismiss(DIALOG_COUPON_PROCESSING)
        }
    }

}
