/*
 * Routes several unrelated callback, mapping and configuration interfaces through one class, where
 * the integer kind passed to the constructor decides what each override does and the single target
 * object carries the state it acts on. Callers build an instance with a kind and a matching target
 * (directly or through the secondary constructors, which pick the kind for them) and hand it to a
 * framework such as RxJava, Google Play services tasks, CameraX or the platform content APIs. Most
 * overrides cast target to the type their kind expects, so a kind paired with the wrong target
 * fails with a ClassCastException when that method is first called. apply is the main dispatcher,
 * turning input values into models, streams or token states. Nothing else is shared between calls.
 */
package app.delegate

import app.alerts.DestinationOrDisruptionViewHolder
import app.alerts.DisruptionsDetailItem
import app.alerts.Disruptions
import app.auth.AuthRepository
import app.auth.ErrorState
import app.auth.RefreshingState
import app.auth.StateMapper
import app.auth.TokenAuthLogger
import app.auth.TokenEvent
import app.auth.TokenManager
import app.auth.TokenState
import app.background.GooglePayMethod
import app.cache.CacheReader
import org.bouncycastle.pqc.crypto.xmss.WOTSPlusParams as Params
import stops.loadStopDepartures
import app.dispatch.RouteViewHolder
import app.events.Dispatcher
import filters.FilterHolder
import outbound.OutboundSelectionViewModel
import app.dispatch2.DisruptionGroup
import app.dispatch2.JourneyResultViewHolder
import journeys.SeverityMappings
import app.payment.PaymentWidget
import app.shortcuts.AccountHolder
import app.shortcuts.ClearShortcuts
import app.shortcuts.ShortcutMapper
import app.result.BasketResult
import app.store.StoreRegistry
import app.tickets4.TypedWrapper
import app.auth.di.TokenModelMapper
import app.util2.ClockAndCurveUtils
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil
import app.util2.PollingTimer

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.ContentInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.core.view.ContentInfoCompat
import android.view.View
import android.view.inputmethod.InputMethodManager

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionRouteModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.payment.stripe.model.StripeSession
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.alsalin.impl.AlsalinManager
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.moduleinstall.internal.ModuleInstallAccess
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.connector.AnalyticsConnector

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.ZonedDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Provider

import kotlin.NoWhenBranchMatchedException

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService

/**
 * Shared implementation of several callbacks; [kind] selects the behavior and [target] holds its state.
 */
open class TypedDelegate(@JvmField val kind: Int, @JvmField val target: Any?) : A2.d_2, xa.m_2, Function<Any, Any>, ReadableConfig, FutureCallback<Any?>, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, Predicate<Unit>, Provider<Any?>, RemoteCall<Any, Any>
{
    @Throws(RemoteException::class)
    override fun accept(client: Any, result: Any) {
        // The client and result arguments are cast per kind, so kind 3 expects a telemetry client
        // and every other kind is treated as a module-install client.
        when (kind) {
            3 -> {
                val gmsClient = client as com.google.android.gms.common.internal.service.zap
                val taskSource = result as TaskCompletionSource<Any?>
                val service = gmsClient.service as com.google.android.gms.common.internal.service.zai
                // The service proxy writes the interface token, then the payload, and makes the
                // call with IBinder.FLAG_ONEWAY, so it returns without waiting for the remote side.
                service.zae(target as TelemetryData)
                // The task is completed right after the call is sent, so success here only means
                // the telemetry was handed off, not that the remote side handled it.
                taskSource.setResult(null)
            }
            else -> {
                val gmsClient = client as com.google.android.gms.common.moduleinstall.internal.zaz
                val taskSource = result as TaskCompletionSource<*>
                val callback = ModuleInstallAccess.availabilityCallback(taskSource)
                val service = gmsClient.service as com.google.android.gms.common.moduleinstall.internal.zaf
                // The task is not completed here; it is passed inside the callback to the service,
                // and completion arrives through that callback.
                service.zae(callback, target as ApiFeatureRequest)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Kind 10 ignores success; every other kind releases one count of the latch held in
        // target, matching the failure and cancel handlers below.
        when (kind) {
            10 -> {}
            else -> (target as CountDownLatch).countDown()
        }
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            4 -> {
                // The input value is ignored; the disruption items come from the payload currently
                // bound to the view holder.
                val model = (target as DestinationOrDisruptionViewHolder).payload as DisruptionsDetailItem
                Disruptions(model.items)
            }
            5 -> (target as RouteViewHolder).routeModel
            7 -> {
                val json = value as String
                (target as GooglePayMethod).jsonMapper.decodeFromString(StripeSession.serializer(), json) as StripeSession
            }
            8 -> {
                val journey = (target as JourneyResultViewHolder).model
                // All segments' disruption lists are joined into one list, so a journey with no
                // disruptions yields an empty group.
                val disruptions = journey.segments.map { segment: JourneySegmentModel -> segment.disruptions }.flatten()
                val alerts = disruptions.map { disruption: JourneyDisruptionModel ->
                    val severity: DisruptionSeverity? = disruption.severity
                    // Branch numbers follow the compiler's severity switch table; -1 means no severity.
                    val branch = if (severity == null) -1 else SeverityMappings.`$SwitchMap$co$zenbevo$android$lib$transit_api$model$DisruptionSeverity`[severity.ordinal]
                    // Example: a severity whose table entry is 3 becomes High, and a null severity
                    // falls back to Medium through the -1 branch; a severity with no table entry
                    // reaches the else branch and throws.
                    val priority = when (branch) {
                        -1 -> AlertPriority.Medium
                        1 -> AlertPriority.Low
                        2 -> AlertPriority.Medium
                        3 -> AlertPriority.High
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A disruption with no routes list still produces an alert, with an empty
                    // route list.
                    val routes = disruption.routes?.map { route: JourneyDisruptionRouteModel -> route.name } ?: emptyList()
                    Alert(disruption.id, disruption.validFrom, disruption.validTo, disruption.summary, priority, disruption.description, disruption.link, routes)
                }
                DisruptionGroup(ArrayList(alerts))
            }
            13 -> {
                val event = value as TokenEvent
                val repository = target as AuthRepository
                val single: Single<*>
                // Only two token events do work: a refresh request calls the API, an error reloads
                // the saved token, and any other event yields a Single that never emits.
                if (event is RefreshingState) {
                    val currentToken = event.currentToken
                    val manager = repository.config as TokenManager
                    val refreshToken = currentToken.refreshToken
                    val refresh: Single<TokenModelExt> = manager.api.refresh(currentToken.clientId, currentToken.clientSecret, "refresh_token", refreshToken)
                    val scheduler: Scheduler = Schedulers.io()
                    // Each refreshed response is converted and checked by kind 14 before it
                    // becomes a token model.
                    val mapped = refresh.subscribeOn(scheduler).observeOn(scheduler).map(TypedDelegate(14, manager) as Function<TokenModelExt, TokenModel>)
                    val stateMapped = mapped.doOnSuccess(TokenAuthLogger(manager, 2)).subscribeOn(scheduler).observeOn(scheduler).map(StateMapper.TO_TOKEN_STATE)
                    // Refresh failures are handled by the wrapper built on the repository instead
                    // of reaching the subscriber as errors.
                    single = stateMapped.onErrorResumeNext(TypedWrapper(13, repository) as Function<Throwable, SingleSource<Any>>)
                } else if (event is ErrorState) {
                    // If nothing is saved under token_model, TokenModel.EMPTY is wrapped into the
                    // state instead of null.
                    val model = (repository.storage as StoreRegistry).getStore(StoreType.GLOBAL).get("token_model", TokenModelMapper) as TokenModel?
                        ?: TokenModel.EMPTY
                    single = Single.just(TokenState(model))
                } else {
                    single = Single.never<Any>()
                }
                single
            }
            14 -> {
                val ext = value as TokenModelExt
                val manager = target as TokenManager
                // The client id and secret come from the manager's current session, not from the
                // server response.
                val model = TokenManager.toTokenModel(manager, ext, manager.session().clientId(), manager.session().clientSecret())
                // requireValid runs before the model is returned, so its failure stops the mapping
                // instead of passing on a bad token.
                TokenManager.requireValid(manager, model)
                model
            }
            15 -> {
                val sessionState = value as BasketResult<*>
                val period = 10L
                val manager = target as AlsalinManager
                // Ticks are aligned to the next multiple of the period since the alsalin start time.
                val ticks = PollingTimer.periodicTimer(
                    period - (ClockAndCurveUtils.now(manager.clock).toEpochSecond() - (manager.startTime.value as ZonedDateTime).toEpochSecond()) % period,
                    10L, TimeUnit.SECONDS
                ).map(Dispatcher(13, sessionState) as Function<Any, Any>)
                // The current session state is emitted at once, then once per aligned tick.
                // Example: 23 seconds after the start time, 23 % 10 = 3, so the first tick comes
                // after 7 seconds, at the 30-second mark; at exactly 20 seconds the delay is a
                // full 10, not 0.
                Observable.concat(Observable.just(sessionState), ticks)
            }
            18 -> {
                (value as Number).toLong()
                // The numeric input is converted but not used; the result is the cache reader
                // itself.
                target as CacheReader
            }
            20 -> {
                val time = value as ZonedDateTime
                val subject = (target as OutboundSelectionViewModel).tripsRequest
                // Only the current trips request is used: firstOrError takes the first item and
                // fails if the stream completes empty, then combines it with the given time.
                subject.firstOrError().map(Dispatcher(17, time) as Function<Any, Any>)
            }
            21 -> {
                val enabled = value as Boolean?
                val holder = target as AccountHolder
                val observable: Observable<*>
                // A null flag is neither true nor false and throws below; false replaces the
                // streams with a single ClearShortcuts emission.
                if (enabled == true) {
                    val accountMapped = (holder.accountApi as AccountApiClient).observeSignedIn().map(ShortcutMapper(holder, 1))
                    val client = holder.accountApi as AccountApiClient
                    // Each observeSignedIn() call is mapped separately, and the three streams are
                    // merged into one.
                    observable = Observable.merge(accountMapped, client.observeSignedIn().map(Dispatcher(18, holder) as Function<Any, Any>), client.observeSignedIn().map(ShortcutMapper(holder, 0)))
                } else {
                    if (enabled != false) {
                        throw NoWhenBranchMatchedException()
                    }
                    observable = Observable.just(ClearShortcuts)
                }
                observable
            }
            28 -> {
                val service = target as TicketlessLiveMonitoringService
                // The stop id comes from the intent that started the service; without it the
                // Single never emits, so no departures are loaded.
                val stopId = service.startIntent?.getStringExtra("STOP_ID")
                if (stopId != null) service.stopQueryDao.loadStopDepartures(stopId) else Single.never<Any>()
            }
            else -> {
                // The basket result is searched for the product whose id equals the ticket's
                // product id.
                val productList = (value as BasketResult<*>).data() as ProductListModel?
                if (productList != null) {
                    val products = productList.products
                    if (products != null) {
                        val match = products.firstOrNull { (it as ProductModel).productId == (target as TicketModel).productId } as ProductModel?
                        if (match != null) {
                            return Observable.just(match)
                        }
                    }
                }
                // A missing product list, missing products or no matching id all end in an error
                // stream rather than an empty or null emission.
                Observable.error<Any>(NullPointerException())
            }
        }
    }

    /**
     * The bundle is passed unchanged as the parameters of the logged analytics event.
     */
    override fun H(bundle: Bundle?) {
        (target as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * Returns the stored target as is, for any kind.
     */
    override fun get(): Any? = target

    /**
     * Only works when target is a Config; any other target fails the cast.
     */
    override fun getConfig(): Config = target as Config

    override fun test(value: Unit): Boolean {
        // The Unit input is ignored; the result reflects whether the filter's control is enabled
        // at the time of the call.
        return (target as FilterHolder).state.control.isEnabled
    }

    /**
     * Closing the image on failure releases its buffer, since CameraX stops delivering new frames
     * while images stay open.
     */
    override fun onFailure(error: Throwable) {
        (target as ImageProxy).close()
    }

    /**
     * These builder setters write into the platform ContentInfo.Builder created by the ClipData
     * constructor.
     */
    override fun j(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun a(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    override fun l(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Builds the platform ContentInfo and wraps it for the compat API.
     */
    override fun build(): ContentInfoCompat = ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())

    /**
     * Does nothing when target is null.
     */
    fun showKeyboard() {
        val view = target as View? ?: return
        // A text editor, or a view in edit mode, is focused and used itself; otherwise the
        // currently focused view in the hierarchy is used, and failing that the root's content
        // view.
        val focusView = (if (view.isInEditMode || view.onCheckIsTextEditor()) view.requestFocus().let { view } else view.rootView.findFocus())
            ?: view.rootView.findViewById<View>(android.R.id.content)
        // The soft input request is posted so it runs after pending view work, and is skipped when
        // the chosen view's window lacks focus.
        if (focusView != null && focusView.hasWindowFocus()) focusView.post { (focusView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focusView, 0) }
    }

    fun hideKeyboard() {
        // The window token is taken from the target view, so the keyboard is hidden for whichever
        // window holds that view.
        val view = target as View? ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Task failure and cancellation release the latch like success, so a thread waiting on it is
     * not left blocked.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * The keys are checked against the parameters before being stored, so an invalid key set fails
     * in the constructor.
     */
    constructor(params: Params?, keys: Array<ByteArray?>) : this(12, checkPublicKeys(params, keys))

    /**
     * Only the request is kept as target; the client argument is not stored.
     */
    constructor(client: com.google.android.gms.common.moduleinstall.internal.zay, request: ApiFeatureRequest) : this(16, request)

    constructor(set: Set<TravelTokenListProgressContent>) : this(0, HashMap<Any, Any?>().also { map ->
        for (content in set) {
            map[EventInfo::class.java] = content.value
        }
    })

    /**
     * Kind 9 keeps a new payment widget built on the given context.
     */
    constructor(context: Context) : this(9, PaymentWidget(context))

    /**
     * A latch with count 1 is released by the first success, failure or cancel callback.
     */
    constructor() : this(17, CountDownLatch(1))

    /**
     * Kind 1 wraps a new ContentInfo builder for the clip and its source, used by the builder
     * setters above.
     */
    constructor(data: ClipData, source: Int) : this(1, ContentInfo.Builder(data, source))

    companion object {
        // Checks run in order: null parameters, then any null key, then the number of keys, then
        // each key's length. Example: with keyCount 3, two keys fail with "wrong publicKey size"
        // even if both have the right length.
        private fun checkPublicKeys(params: Params?, keys: Array<ByteArray?>): Any? {
            if (params == null) {
                throw NullPointerException("params == null")
            }
            for (key in keys) {
                if (key == null) {
                    throw NullPointerException("publicKey byte array == null")
                }
            }
            if (keys.size != params.keyCount) {
                throw IllegalArgumentException("wrong publicKey size")
            }
            for (key in keys) {
                if (key!!.size != params.keyLength) {
                    throw IllegalArgumentException("wrong publicKey format")
                }
            }
            // The returned array from XMSSUtil.cloneArray becomes the target for kind 12.
            return XMSSUtil.cloneArray(keys)
        }
    }
}
