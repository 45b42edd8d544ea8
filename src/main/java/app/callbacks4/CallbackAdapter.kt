/*
 * Implements many Android, Play services, RxJava and Stripe callback interfaces in one class,
 * where each instance is built with a numeric kind and a target object. Every callback method
 * casts the target to the type that callback works on, so an instance must be given a target that
 * matches the callbacks it is registered for, or the cast throws ClassCastException. Where one
 * interface serves several uses (apply, attachCompleter, onComplete, onApplyWindowInsets), kind
 * picks the branch. The only state is the two constructor values, and each method either returns a
 * value to its caller or writes into fields of the target.
 */
package app.callbacks4

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
import androidx.camera.core.impl.ImageReaderProxy
import androidx.work.ListenableWorker.Result.Retry
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import androidx.camera.core.Logger
import Wa.c0_2
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import android.content.Intent
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import androidx.camera.camera2.internal.l
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.r0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.room.rxjava3.EmptyResultSetException
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallback
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import co.zenbevo.android.lib.security.impl.ZenbeVoClockDriftWorker
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListDelete
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListUpdate
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.internal.ads.Eb
import com.google.android.gms.internal.ads.zn_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.stripe.android.view.CardValidCallback
import app.alerts.ui.requireDialogHost
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.logging.LogMessage as LogEntry
import app.logging.Logger2
import app.result.BasketResult
import com.google.firebase.messaging.WakeLockAccess
import md.y_2
import app.pelmetor.ui.ResultLiveDataPoster
import app.pelmetor.ui.PelmeTorUiHandler
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker.JourneyDatePickerDialogFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel
import java.io.IOException
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture

// kind selects which callback an instance stands for; target is the object it acts on
class CallbackAdapter(private val kind: Int, private val target: Any?) : OnApplyWindowInsetsListener, OnCompleteListener<Any?>, Continuation<Any?, Any?>, OnMenuItemClickListener, TabConfigurationStrategy,
    SingleOnSubscribe<Any>, Function<Any, Any>, FlowableOnSubscribe<Any>, Resolver<Any?>, OnImageAvailableListener, CardValidCallback, r0_2 {

    /**
     * Nothing is emitted here: the emitter is stored on the target's X field, so that object can
     * push items into the Flowable later.
     */
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        (target as l6.e_2).X = emitter
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Delivers whatever the Callable returns as the single success value. Only
        // EmptyResultSetException is routed to onError here; any other exception escapes
        // subscribe, as the @Throws declaration allows.
        val callable = target as Callable<*>
        try {
            emitter.onSuccess(callable.call())
        } catch (e: EmptyResultSetException) {
            emitter.onError(e)
        }
    }

    /**
     * The picker's result reaches its caller through the parent fragment manager. A listener
     * registered there under "PICKER_RESULT_KEY" receives this bundle unchanged.
     */
    override fun a(bundle: Bundle) {
        (target as JourneyDatePickerDialogFragment).parentFragmentManager.setFragmentResult("PICKER_RESULT_KEY", bundle)
    }

    override fun apply(value: Any): Any {
        when (kind) {
            10 -> {
                // The input value is ignored, and the target itself becomes the mapped result.
                return target as MaybeFromCallable<*>
            }

            11 -> {
                val error = value as Throwable
                val level = LogLevel.ERROR
                if (Logger2.isLoggable(level)) {
                    // A fresh Throwable captures the current call stack so the log entry can name
                    // a calling method and line.
                    val stackTrace = Throwable().stackTrace
                    // Frame 4 is used when it exists, and otherwise the last frame. For example, a
                    // 3-frame stack yields frame 2, and an empty stack yields null, which is
                    // logged as "n/a" with line -1.
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    val message = "=== Clock drift error -> $error"
                    Logger2.log(
                        LogEntry(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            ZenbeVoClockDriftWorker::class.java,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                // Returns a retry result whether or not the log entry was written, so a clock
                // drift error turns into a retry request instead of a failure.
                return Retry()
            }

            else -> {
                val networkState = value as p9.a_2
                // The previous state is read from the target's o0 field and is not updated here.
                val oldState = (target as Eb).o0 as p9.a_2
                // Compares the c field of both states, which the comment below treats as the
                // network type.
                val hasStateChanged = oldState.c != networkState.c
                val wasConnected = oldState.a == NetworkInfo.State.CONNECTED
                val isDisconnected = networkState.a == NetworkInfo.State.DISCONNECTED
                val isNotIdle = networkState.b != NetworkInfo.DetailedState.IDLE
                // Re-emits the previous state too when a connected network of another type went down
                return if (hasStateChanged && wasConnected && isDisconnected && isNotIdle) {
                    // For example, if the old state is CONNECTED on one type and the new one is
                    // DISCONNECTED, not IDLE, on another type, the Flowable emits the new state
                    // first and then the old one. Every other combination emits only the new
                    // state.
                    Flowable.fromArray(networkState, oldState)
                } else {
                    Flowable.fromArray(networkState)
                }
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        // Only the target's e field is touched, and it is treated as a ring buffer of ImageProxy.
        val control = target as sa.b_2
        try {
            // Takes only the newest image; a null image is skipped and nothing is enqueued.
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                (control.e as androidx.camera.core.internal.utils.RingBuffer<androidx.camera.core.ImageProxy>).enqueue(image)
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException while acquiring is logged at debug level and dropped, so
            // the listener never throws from here.
            Logger.d("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Each branch hands the completer to the target and returns a label string that the future
     * adapter uses to describe the future. Completion itself happens later, wherever the target
     * uses the stored completer.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            14 -> {
                val control = target as v.h_2
                // The completer is not stored here; it is passed, with the control, to a task run
                // on the control's X executor.
                control.X.execute(j.p_2(control, 9, completer))
                return "updateSessionConfigAsync"
            }

            16 -> {
                val session = target as l
                // The check and the store of n happen under the lock on a_3, so another thread
                // holding that lock cannot see or replace n in between.
                synchronized(session.a_3) {
                    c0_2.g("Release completer expected to be null", session.n == null)
                    session.n = completer
                    return "Release[session=$session]"
                }
            }

            else -> {
                val request = target as zn_2
                // Stores the completer in the request's o0 field, overwriting any earlier one.
                request.o0 = completer
                return "WaitForRepeatingRequestStart[$request]"
            }
        }
    }

    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // getResult with IOException rethrows a failed task's IOException directly. A successful
        // task with a null Bundle is treated as SERVICE_NOT_AVAILABLE.
        val data = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // A value under "registration_id" is returned first. If that key is missing, the value
        // under "unregistered" is returned instead.
        var token = data.getString("registration_id")
        if (token == null) {
            token = data.getString("unregistered")
            if (token == null) {
                val error = data.getString("error")
                // With neither key present, an "error" of "RST" becomes INSTANCE_ID_RESET. Any
                // other non-null error string becomes the IOException message as is.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // A bundle with none of the three keys is logged with a fresh stack trace and then
                // reported as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: $data", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    /**
     * Forwards the billing result unchanged and casts the list to purchases, without checking its
     * element types.
     */
    fun onPurchasesResponse(billingResult: com.android.billingclient.api.BillingResult, purchasesList: List<Any?>) {
        (target as GooglePlayIAPProvider).onPurchasesUpdated(billingResult, purchasesList as List<com.android.billingclient.api.Purchase>?)
    }

    override fun onConfigureTab(tab: Tab, position: Int) {
        // Positions 0 and 1 are fixed. Later positions shift with the fragment's nearby and saved
        // flags.
        if (position == 0) {
            tab.setText(R.string.label_leave_reservations)
            tab.setIcon(R.drawable.ic_reservations)
            tab.setContentDescription(R.string.search_idle_tab_content_desc_leave_reservations)
        } else if (position == 1) {
            tab.setText(R.string.label_explore)
            tab.setIcon(R.drawable.ic_layers)
            tab.setContentDescription(R.string.search_idle_tab_content_desc_explore)
        } else {
            val fragment = target as SearchIdleFragment
            // A result of -1 never equals a tab position, so that branch is disabled. With both
            // tabs present, 2 is nearby, 3 is now and 4 is saved. With saved only, 2 is now and 3
            // is saved. Any position that matches no branch is left unconfigured.
            if (position == if (fragment.hasNearbyTab()) 2 else -1) {
                tab.setText(R.string.label_leave_nearby)
                tab.setIcon(R.drawable.ic_leave_nearby)
                tab.setContentDescription(R.string.search_idle_tab_content_desc_leave_nearby)
            } else if (position == if (fragment.hasNearbyTab()) 3 else 2) {
                tab.setText(R.string.label_leave_now)
                tab.setIcon(R.drawable.ic_gps)
                tab.setContentDescription(R.string.search_idle_tab_content_desc_leave_now)
            } else if (position == if (fragment.hasNearbyTab() && fragment.hasSavedTab()) 4 else if (!fragment.hasNearbyTab() && fragment.hasSavedTab()) 3 else -1) {
                tab.setText(R.string.label_leave_saved)
                tab.setIcon(R.drawable.ic_bookmark_24)
                tab.setContentDescription(R.string.search_idle_tab_content_desc_leave_saved)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 3 completes the wakeful intent. Kind 4 calls d(null) on the target's b field.
            // Kind 5 cancels the scheduled future without interrupting it if it is running. All
            // other kinds handle a location settings check for the map fragment.
            3 -> WakeLockAccess.completeWakefulIntent(target as Intent)
            4 -> (target as y_2).b.d(null)
            5 -> (target as ScheduledFuture<*>).cancel(false)
            else -> {
                val fragment = target as LanveNoMapFragment
                // Results that arrive while the map view is below RESUMED are discarded, so
                // nothing touches the binding or the launcher then.
                if (fragment.viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    if (task.isSuccessful) {
                        // On success, a tap on the locate-me button is simulated, so its existing
                        // click handling runs.
                        fragment.binding.locateMeFab.performClick()
                    } else if (task.exception is ResolvableApiException) {
                        val resolvable = task.exception as ResolvableApiException
                        val pendingIntent = resolvable.resolution
                        val intentSender = pendingIntent.intentSender
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        // A resolvable failure launches the system resolution through the
                        // fragment's activity result launcher.
                        fragment.locationSettingsLauncher.launch(request, null)
                    } else {
                        // Failures that cannot be resolved fall back to the fragment's own
                        // location settings dialog.
                        fragment.showLocationSettingsDialog()
                    }
                }
            }
        }
    }

    /**
     * Only the overall validity is kept; the set of invalid fields is ignored.
     */
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        (target as StripeCardAddActivity).isCardValid = isValid
    }

    /**
     * Returns true for the add and save items and false for any other item, so other handlers can
     * still process those.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        val fragment = target as PelmeTorFragment
        if (itemId == R.id.menu_action_add) {
            // Navigates by route string from the nav controller that owns the compose view.
            androidx.navigation.Navigation.findNavController(fragment.binding.composeView).navigate("travelTokenTypeList")
            return true
        } else if (itemId == R.id.menu_save) {
            val viewModel = fragment.viewModel as PelmeTorViewModel
            val tokens: List<TravelToken>? = viewModel.tokens
            val result: MutableLiveData<Any?>?
            if (tokens == null) {
                viewModel.dirtySubject.onNext(false)
                viewModel.tokens = null
                result = null
            } else {
                result = MutableLiveData<Any?>()
                // Each token's list index becomes its position. A blank name is sent as null, so "
                // " clears the name.
                val updates = tokens.mapIndexed { index, token ->
                    val id = token.travelTokenId
                    val name = token.name?.takeUnless { it.isBlank() }
                    val type = when (token) {
                        is TravelToken.Contactless -> TravelTokenType.Contactless
                        is TravelToken.Smartcard -> TravelTokenType.Smartcard
                    }
                    ModifyTravelTokenListUpdate(id, type, name, index)
                }
                // Tokens known to the server but no longer in the edited list are deleted
                val deletes = ((viewModel.tokenListSubject.value as BasketResult<*>?)?.data() as TravelTokenListModel?)
                    ?.tokens
                    ?.filter { model -> tokens.none { token -> token.travelTokenId == model.id } }
                    ?.map { model -> ModifyTravelTokenListDelete(model.id, model.type) }
                val request = ModifyTravelTokenListRequest(updates, deletes)
                // Success is posted into result through the poster, and errors go to the second
                // handler with the same result. The subscription is added to the view model's
                // disposables, so it is disposed along with them.
                viewModel.tokenRepository.modifyTokenList(request)
                    .subscribeBy(
                        ResultLiveDataPoster(result, 0),
                        com.stripe.android.paymentsheet.paymentdatacollection.ach.e_2(viewModel, 13, result)
                    )
                    .addTo(viewModel.disposables)
            }
            if (result != null) {
                // The progress dialog is tagged "dialog:saving". The observer is tied to the view
                // lifecycle, so it stops when the view is destroyed.
                fragment.requireDialogHost()
                    .showDialog(DialogKind.Progress("dialog:saving", fragment.getString(R.string.saving), null))
                result.observeWithCallback(fragment.viewLifecycleOwner, PelmeTorUiHandler(fragment, 1))
            }
            return true
        }
        return false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                // Kind 0 moves the card tint view below the top inset in every constraint set of
                // the root layout.
                val fragment = target as HexTagValidationFragment
                val root = fragment.binding.root
                for (constraintId in root.constraintSetIds) {
                    val set = ConstraintSet()
                    val scene = root.scene
                    set.clone(scene?.let { root.getConstraintSet(constraintId) })
                    val cardTintViewId = fragment.binding.cardTintView.id
                    // Reads the top of the inset type mask 7.
                    val inset = insets.getInsets(7).top
                    set.getConstraint(cardTintViewId).layout.topMargin = inset
                    // Each modified copy replaces the state for the same id, so the new margin
                    // applies whichever state the layout shows.
                    root.updateState(constraintId, set)
                }
                // Dispatches the insets to the root view and returns what that call returns.
                return ViewCompat.onApplyWindowInsets(fragment.binding.root, insets)
            }

            else -> {
                val impl = insets
                // A zero top inset leaves the existing margin untouched. Otherwise the margin
                // becomes offset_m plus the inset; for example, 16 px plus a 63 px inset gives 79
                // px.
                if (impl.getInsets(7).top > 0) {
                    val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    val inset = impl.getInsets(7).top
                    marginParams.topMargin = (target as SearchFragment).resources
                        .getDimensionPixelSize(R.dimen.offset_m) + inset
                    view.layoutParams = marginParams
                }
                // Dispatches the insets to the view and returns the result.
                return ViewCompat.onApplyWindowInsets(view, insets)
            }
        }
    }
}
