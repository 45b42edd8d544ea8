/*
 * Card entry screen built on Stripe's CardFormView. onCreate creates the PaymentLauncher, inflates
 * the layout by hand into the binding, attaches one editor-action handler to the four card fields,
 * draws edge-to-edge and registers a card-validity callback. The Save menu item calls submitCard
 * only when isCardValid is true. submitCard runs a callable on the io scheduler and delivers its
 * outcome on the main thread to two StripeSetupResultHandler instances. Pending work sits in
 * disposables until onDestroy, and errors reach the user through showErrorDialog and the lazily
 * created dialog manager.
 */
package co.zenbevo.android.lib.payment.stripe.card

import extensions.lazyDialogManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.background.MultiTaskCallable
import base.BaseActivity
import bindings.InviteOperatorViewBinding
import app.callbacks4.CallbackAdapter
import app.dispatch2.ClickDispatcher
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.payment.R
import com.google.android.material.appbar.MaterialToolbar
import com.stripe.android.PaymentConfiguration
import com.stripe.android.R as StripeR
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.view.CardFormView
import org.koin.android.scope.AndroidScopeComponent
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.ui.support.EventConsumer
import androidx.core.view.WindowCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import app.di.providers.SwitchDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import payment.ActivityTransitions
import payment.EditorActionHandler
import app.stripe.payment.StripePaymentResultCallback
import app.stripe.payment.StripeSetupResultHandler
import app.util2.ViewFinder
import androidx.core.view.ViewCompat

/**
 * Card entry screen. Save submits only after isCardValid turns true; an invalid form leaves the
 * screen as it is.
 */
class StripeCardAddActivity : BaseActivity(), FragmentHost, AndroidScopeComponent {

    companion object

    /**
     * Resolved through Koin only on the first access to value, not when the activity is
     * constructed.
     */
    val stripe: Lazy<Stripe> = inject()

    /**
     * Assigned first thing in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentLauncher : PaymentLauncher

    private lateinit var binding: InviteOperatorViewBinding

    var paymentMethod : PaymentMethod? = null

    /**
     * Gates the Save action. It starts false, so Save does nothing until something sets it to
     * true.
     */
    var isCardValid = false

    /**
     * Holds each submit subscription so onDestroy can cancel it in one call.
     */
    private val disposables = CompositeDisposable()

    private val dialogManager = lazyDialogManager()
    /**
     * Created on first access through the scope getter, which AndroidScopeComponent requires.
     */
    private val lazyScope = activityScope()

    override val scope: Scope get() = lazyScope.value

    /**
     * super.finish runs first, and the exit animation is then overridden for this closing
     * transition.
     */
    override fun finish() {
        super.finish()

        // Override transition when the activity is closing
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above the transition goes through ActivityTransitions. Older versions
            // fall back to the deprecated overridePendingTransition with a fade.
            ActivityTransitions.close(this)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate because the launcher registers for activity results, which has to
        // happen before the activity starts. Its results go to StripePaymentResultCallback.
        paymentLauncher = PaymentLauncher.create(
            activity = this,
            publishableKey = PaymentConfiguration.getInstance(this).publishableKey,
            callback = StripePaymentResultCallback(this)
        )

        // The layout is inflated without a parent. Each required child is then looked up, and a
        // missing one throws NullPointerException naming its resource.
        val view = layoutInflater.inflate(2131558440, null, false)
        val cardFormView = ViewFinder.findChildViewById<CardFormView>(view, 2131362594)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362594))
        val nestedScrollView = ViewFinder.findChildViewById<NestedScrollView>(view, 2131362986)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362986))
        val toolbar = ViewFinder.findChildViewById<MaterialToolbar>(view, 2131363374)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363374))
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val inflatedBinding = InviteOperatorViewBinding(root, cardFormView, nestedScrollView, toolbar, 0)
        // The content view is set before the binding field is assigned. Both happen before any
        // later code reads binding.
        setContentView(root)
        binding = inflatedBinding

        // Override transition when the activity is starting
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.open(this)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        val handler = EditorActionHandler(this)

        // All four fields share one handler. Only the card number field asks for initial focus.
        binding.cardFormView.findViewById<TextView>(StripeR.id.et_card_number).apply {
            setOnEditorActionListener(handler)
            requestFocus()
        }

        binding.cardFormView.findViewById<TextView>(StripeR.id.et_expiry).apply {
            setOnEditorActionListener(handler)
        }

        binding.cardFormView.findViewById<TextView>(StripeR.id.et_cvc).apply {
            setOnEditorActionListener(handler)
        }

        binding.cardFormView.findViewById<TextView>(StripeR.id.et_postal_code).apply {
            setOnEditorActionListener(handler)
        }

        // Content now draws behind transparent system bars. The inset listeners set below on the
        // scroll view and toolbar take over the spacing.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        ViewCompat.setOnApplyWindowInsetsListener(binding.nestedScrollView, SwitchDispatcher(4))

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(15, this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, SwitchDispatcher(5))

        // Registered last, after the form and toolbar are fully wired.
        binding.cardFormView.setCardValidCallback(CallbackAdapter(19, this))
    }

    fun submitCard()
    {
        // A null cardParams, such as from an incomplete form, returns without starting any work.
        val cardParams = binding.cardFormView.cardParams ?: return
        // The callable runs on an io thread and results come back on the main thread. The
        // doOnSubscribe consumer runs at subscription time. By subscribeBy's parameter order,
        // handler 0 receives errors and handler 1 receives success.
        disposables.add(Single.fromCallable(MultiTaskCallable(this, 11, cardParams) as Callable<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(EventConsumer(7, this))
            .subscribeBy(
                StripeSetupResultHandler(this, 0),
                StripeSetupResultHandler(this, 1))
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // menu_submit supplies the action_save item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_submit, menu)
        return true
    }

    override fun onDestroy() {
        // Disposed before super so pending submit results never reach handlers on a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true even when the card is invalid, so the click is consumed silently.
            R.id.action_save -> {
                if (isCardValid) {
                    submitCard()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        val inputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // Hides the keyboard only when some view holds focus. With no focus nothing happens.
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        super.onPause()
    }

    fun showErrorDialog(@StringRes messageRes: Int)
    {
        // Uses a fixed dialog id and offers a single OK button mapped to Button1.
        getFragmentHost().showDialog(DialogKind.Error(
            id = "dialog:add_card_error",
            message = getString(messageRes),
            primaryAction = DialogAction(DialogResponse.Button1, getString(R.string.action_ok_cap))
        ))
    }

    override fun getFragmentHost(): DialogManager = dialogManager.value
}
