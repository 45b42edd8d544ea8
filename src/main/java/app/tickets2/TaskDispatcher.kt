/*
 * Bundles many small, unrelated jobs into one object. An integer kind, fixed at construction,
 * chooses the job, and two untyped, mutable slots (primary and secondary) hold what that job
 * needs. The constructors set the kind and fill the slots. Each method then casts the slots to the
 * types its job expects, so calling a method on an instance built for another kind fails with a
 * ClassCastException. apply switches on kind to map lists or build RxJava pipelines, while the
 * other methods serve single kinds: node sets, slot reuse, serializer caching, the splash screen,
 * log-tag prefixes and CardView padding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.tickets2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.camera.core.CameraState
import androidx.cardview.widget.CardView
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.ui.node.DepthSortedSet
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.MutableLiveData
import app.alerts2.AlertAction
import app.alerts2.AlertProcessor
import app.billing2.AdsManager
import app.callbacks2.DispatchFunction
import app.common.Scope
import app.dispatch5.MultiRoleAdapter
import app.favourites.FavouritesManager
import app.favourites.FavouritesSync
import app.lanveno.JourneyPanelViewModel
import app.lanveno.NodeListData
import app.map.StopFilterFunction
import app.map.layers.RouteListMapper
import app.plugin.container.NoOpContainerHook
import app.products.ProviderKey
import app.reservations.ReservationsStateMapper
import app.util2.ClassJvmUtils
import app.util2.ClockAndCurveUtils
import app.util2.ObservableCombiner
import app.util2.ResultUtils
import auth.AuthenticationCallback
import app.outcome.Outcome
import state.AlertsLoading
import com.android.billingclient.api.BillingResult
import androidx.camera.core.impl.CameraStateRegistry
import customlocations.CustomLocationFiltersUseCaseImpl as CategoryStore
import com.google.android.gms.common.internal.Preconditions
import client.ApiClient
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.iap_google_play.error.GooglePlayIAPException
import co.zenbevo.android.lib.lifecycle_utx.appState.ZenbeVoAppStateObserver
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsWorker
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.visual_validation.impl.VisualValidationProvider
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.n_2
import combiners.StopsCombiner
import conditions.DefaultKeepCondition
import iap.NoPurchase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import accountapi.AuthenticatedUser
import app.dispatch4.SwitchLambda
import travel.tokens.TravelTokenOperators
import travel.tokens.TravelTokenRepository
import travel.tokens.providers.TravelTokenProvider
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.LinkedHashMap
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function1
import kotlinx.serialization.KSerializer
import mappers.ProductsMapper
import productlist.nav.NavEvent
import productlist.nav.ResultCombiner
import productlist.nav.TicketsViewModel
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.camera2.internal.compat.workaround.ExcludedSupportedSizesContainer
import kotlin.reflect.KClass
import androidx.work.ListenableWorker
import routes.RouteLoader
import serialization.CacheEntry
import serialization.SerializerCache
import services.LoggingService
import settings.ClientSettings
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy
import splash.SplashPreDrawListener
import stops.StopsFeed
import stops.StopsFeedMapper
import travel.ticketless.app.activities.splashScreen.SplashScreenActivity
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationCategory
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase.Filter

/**
 * kind is read only by apply; every other method trusts the caller to use an instance whose slots
 * were filled for it.
 */
open class TaskDispatcher(var primary: Any?, val kind: Int, var secondary: Any?) : Function<Any, Any>, B_2, SerializerCache, SubcomposeSlotReusePolicy {

    /**
     * The value goes into secondary and primary stays null.
     */
    constructor(kind: Int, value: Any?) : this(null, kind, value)
    /**
     * The flag is ignored, so both slots start null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind, null)
    /**
     * Kind 11 keeps the list in primary and the billing result in secondary.
     */
    constructor(billingResult: BillingResult, list: ArrayList<*>) : this(list, 11, billingResult)
    /**
     * Kind 8 keeps the application context rather than the given one, so holding the instance does
     * not keep an activity alive.
     */
    constructor(activity: Context) : this(null, 8, activity.getApplicationContext())
    /**
     * Preconditions.checkArgument throws IllegalArgumentException for tags over 23 characters, so
     * a 24-character tag never produces an instance.
     */
    constructor(tag: String, name: String?) : this(null, 28, null) {
        Preconditions.checkArgument(
            tag.length <= 23,
            "tag \"%s\" is longer than the %d character maximum",
            tag,
            23
        )
        this.secondary = tag
        // An empty name is stored as null, so toPrefixedString returns its input unchanged for
        // both "" and null.
        this.primary = if (name == null || name.isEmpty()) null else name;
    }
    /**
     * postValue delivers on the main thread later, so the LiveData value can still read null right
     * after construction until CLOSED arrives.
     */
    constructor(registry: CameraStateRegistry) : this(
        registry,
        22,
        MutableLiveData<CameraState>().apply { postValue(CameraState.create(CameraState.Type.CLOSED, null)) }
    )
    /**
     * Kind 29 holds the device quirk lookup in primary and a size container for the given camera
     * id in secondary.
     */
    constructor(id: String) : this(DeviceQuirks.get(ExtraSupportedOutputSizeQuirk::class.java), 29, ExcludedSupportedSizesContainer(id))
    /**
     * Fills both slots with fresh containers chosen by x: 19 gets the DepthSortedSet pair used by
     * addNode, containsNode and hasNodes, 23 gets two Rects, and any other value gets two empty
     * lists.
     */
    constructor(x: Int) : this(null, x, null) {
        when (x) {
            19 -> {
                this.primary = DepthSortedSet(false)
                this.secondary = DepthSortedSet(false)
            }
            23 -> {
                this.primary = Rect()
                this.secondary = Rect()
            }
            else -> {
                this.primary = ArrayList<Any?>()
                this.secondary = ArrayList<Any?>()
            }
        }
    }
    /**
     * Kind 18: the map in secondary is the per-content-type counter reused by getSlotsToRetain.
     */
    constructor(x: LazyLayoutItemContentFactory) : this(x, 18, LinkedHashMap<Any?, Any?>());
    /**
     * Kind 9: the function builds serializers and the concurrent map caches them for
     * getSerializer.
     */
    constructor(x: Function1<*, *>) : this(x, 9, ConcurrentHashMap<Any, Any>());
    constructor(activity: SplashScreenActivity) : this(activity, 25, DefaultKeepCondition(3))

    /**
     * With alsoPrimary the node goes into both sets. Otherwise it goes into secondary only when
     * primary lacks it, so a node already in primary is not added to secondary by this path.
     */
    fun addNode(node: LayoutNode, alsoPrimary: Boolean) {
        val secondarySet = secondary as DepthSortedSet
        val primarySet = primary as DepthSortedSet
        if (alsoPrimary) {
            primarySet.add(node)
            secondarySet.add(node)
        } else if (!primarySet.contains(node)) {
            secondarySet.add(node)
        }
    }

    /**
     * With b true only primary is checked. With b false a node in either set counts, e.g. a node
     * only in secondary gives false for b true and true for b false.
     */
    fun containsNode(i: LayoutNode, b: Boolean): Boolean {
        var result = (primary as DepthSortedSet).contains(i)
        return if (!b) result || (secondary as DepthSortedSet).contains(i) else result
    }

    /**
     * Returns true when at least one of the two sets holds a node, and false only when both are
     * empty.
     */
    fun hasNodes(): Boolean {
        return !((secondary as DepthSortedSet).isEmpty() && (primary as DepthSortedSet).isEmpty())
    }

    /**
     * x is cast per branch to the type that kind expects. Kinds with no branch, such as 1 or 4,
     * fall to the last case, which treats the slots as a journey panel view model and node list
     * data and x as a Boolean.
     */
    override fun apply(x: Any): Any {
        return when (kind) {
            // Kind 0: secondary is the value passed to validate alongside the visibility id. The
            // Outcome is mapped whether or not validation starts.
            0 -> {
                var basket = x as Outcome<*>
                var viewModel: TicketValidationViewModel = primary as TicketValidationViewModel
                var visId = viewModel.visibilityLiveData.value as String?
                if (visId != null) {
                    var single = (viewModel.validationRepository as VisualValidationProvider).validate(
                        visId, secondary as String
                    );
                    val scheduler = Schedulers.io();
                    // Both subscription and result delivery use the io scheduler, so the two
                    // callbacks run off the main thread.
                    val disposable = single.subscribeOn(scheduler).observeOn(scheduler).subscribeBy(
                        FavouritesSyncContext(viewModel, 2),
                        FavouritesSyncContext(viewModel, 3)
                    )
                    // The disposable is kept in the view model's collection so the run can be
                    // disposed together with the others.
                    viewModel.validationDisposables.add(disposable)
                }
                ResultUtils.mapResult(basket, PlannerCallback(3));
            }
            // Kind 2: a custom-location favourite whose itemId is missing from x is copied as
            // deleted and stamped with the sync clock's time. For example, with agency ids [a, b],
            // a custom-location favourite for c is marked deleted, while favourites of other types
            // pass through unchanged.
            2 -> {
                val validLocationModelIds = (x as List<AgencyCustomLocationModel>).map { it.id }
                (primary as List<FavouriteModel>).map { favourite ->
                    if (favourite.type == FavouriteType.CUSTOM_LOCATION && !validLocationModelIds.contains(favourite.itemId)) {
                        favourite.copy(
                            deleted = true,
                            modifiedTimestamp = ClockAndCurveUtils.now((secondary as FavouritesSync).clock),
                        )
                    } else {
                        favourite
                    }
                }
            }
            // Kind 3: local favourites are appended after the current items with no deduplication,
            // and lastEvent is kept from the current list.
            3 -> {
                val localFavourites = (x as List<FavouriteModel>)
                val def = (primary as FavouritesManager).favouritesStore as ZenbeVoFavouritesRoomStore;
                val cur = secondary as FavouriteListModel
                val merged = FavouriteListModel(
                    cur.lastEvent,
                    cur.items + localFavourites
                )
                val single = def.replaceFavourites(merged);
                val default = io.reactivex.rxjava3.core.Single.just<FavouriteListModel>(cur);
                // The source Single emits only after replaceFavourites completes, and it emits
                // cur, the list before the local items were appended.
                SingleDelayWithCompletable(
                    default,
                    single
                )
            }
            // Kind 5: for true, repeated equal app states are dropped and switchMap cancels the
            // previous reservations stream on each new state. For false, the Observable never
            // emits or completes.
            5 -> {
                (if (x as Boolean) (primary as ZenbeVoAppStateObserver).stateSubject.distinctUntilChanged().switchMap(ReservationsStateMapper(secondary as ReservationsRepository, 1) as Function<Any, Observable<Any>>) as Any else Observable.never<Any>());
            }
            // Kind 6: a model is kept once when any enabled filter's category equals its category.
            // A locationType not among the store's categories counts as "category_default", e.g.
            // an unknown type matches only an enabled filter for "category_default".
            6 -> {
                val filters = (x as List<Filter>);
                ArrayList<AgencyCustomLocationModel>().apply {
                    for (model in primary as List<AgencyCustomLocationModel>) {
                        for (filter in filters) {
                            val categoryId = filter.category.id;
                            val availableCategoryIds =
                                ((secondary as CategoryStore).categories.value as List<CustomLocationCategory>).map { it.id };
                            val modelCategoryId = model.locationType.takeIf { it in availableCategoryIds }
                                ?: "category_default"
                            if (categoryId == modelCategoryId && filter.enabled) {
                                add(model)
                                // break stops after the first matching filter, so a model matched
                                // by two filters is added only once.
                                break
                            }
                        }
                    }
                }
            }
            // Kind 10: secondary is the id passed to the loader, and x is handed to the mapper for
            // each loaded result.
            10 -> {
                (primary as RouteLoader).load(secondary as String)
                    .map(RouteListMapper(3, (x as List<Any>)));
            }
            // Kind 13: x pairs an optional key with a selection value, and an empty Optional
            // becomes a null key.
            13 -> {
                val pair = x as Pair<*, *>
                var selection: Any? = pair.second;
                val store = this@TaskDispatcher.primary as TicketsViewModel;
                // NavEvent is posted before the pipeline is built, so observers get it before any
                // product result.
                store.resultLiveData.postValue(NavEvent);
                val key = (pair.first as Optional<String>).orElse(null)
                var providerFuture = (this@TaskDispatcher.secondary as ProviderKey).fetch(key)
                    .map(AuthenticationCallback(11, store));
                val products = SingleFlatMap(providerFuture, LoggingService(store, 11, selection) as Function<Any, SingleSource<Any>>)
                    .map(ProductsMapper(4, store))
                    .toObservable()
                // combineLatest emits only after both sources have emitted at least once, then
                // again whenever either changes.
                val withProducts = ObservableCombiner.combineLatest(
                    products,
                    store.productsSubject,
                    DispatchFunction(23, store)
                )
                val mapped = ObservableCombiner.combineLatest(
                    withProducts,
                    store.filtersSubject,
                    com.stripe.android.ui.core.elements.e_2(16)
                ).map(ResultCombiner.SUCCESS_MAPPER)
                // An upstream error becomes one final item from ERROR_MAPPER instead of an error
                // signal.
                ObservableOnErrorReturn(mapped, ResultCombiner.ERROR_MAPPER);
            }
            // Kind 14 uses Play Billing response codes.
            14 -> {
                when ((x as BillingResult).responseCode) {
                    // OK (0): the first purchases state is taken, and an empty stream ends in an
                    // error from firstOrError.
                    0 -> (primary as GooglePlayIAPProvider).purchasesState.firstOrError().map(StopFilterFunction(secondary as String, 6));
                    1 -> {
                        // USER_CANCELED (1) yields NoPurchase instead of an error.
                        io.reactivex.rxjava3.core.Single.just(NoPurchase);
                    }
                    else -> {
                        // Any other code throws from apply itself, which surfaces as an error when
                        // apply runs inside an Rx operator.
                        throw GooglePlayIAPException();
                    }
                };
            }
            // Kind 15: equal successive mapped feed values are dropped before being combined with
            // the stored Outcome and the refresh flag from x.
            15 -> {
                val refresh = x as Boolean
                val feed = primary as StopsFeed
                feed.updates.map(StopsFeedMapper.INSTANCE).distinctUntilChanged().map(StopsCombiner(secondary as Outcome<*>, feed, refresh, 7))
            }
            // Kind 20 ignores x; it only maps the Outcome stored in primary.
            20 -> {
                ResultUtils.mapResult(primary as Outcome<*>, AlertAction(secondary as AlertProcessor, 1));
            }
            // Kind 21: true preloads an ad for the activity in secondary; false returns a Single
            // holding a NoOpContainerHook.
            21 -> {
                when ((x as Boolean)) {
                    true -> (primary as AdsManager).adLoader.preloadAd(secondary as Activity)
                    false -> io.reactivex.rxjava3.core.Single.just(NoOpContainerHook())
                }
            }
            22 -> {
                // The provider's registration request is sent to the travel tokens API as the
                // signed-in user (SwitchLambda 3); the answer's body is what the provider's
                // registration screen is opened with.
                val repository = primary as TravelTokenRepository
                // x is the value passed to SwitchLambda together with the provider's token type.
                val create = SwitchLambda(repository, (secondary as TravelTokenProvider).tokenType, x as String, 3)
                repository.accountService.withAccount(create as (AuthenticatedUser) -> Single<Any>)
                    .map(TravelTokenOperators.TOKEN_BODY_MAPPER)
            }
            // Kind 26: secondary is the key passed to publishState along with the session list
            // from x.
            26 -> {
                val session = x as SessionListModel
                var b: ZenbeVoSessionsManager = (primary as ZenbeVoSessionsWorker).sessionsManager as ZenbeVoSessionsManager;
                val sessions = b.stateSubject.value as Map<Any?, Any?>?
                b.publishState((sessions?.toMutableMap() ?: LinkedHashMap()) as MutableMap<String, state.Outcome>, AlertsLoading(session), secondary as String, true);
                // The worker reports success as soon as the state has been published.
                ListenableWorker.Result.success();
            }
            else -> JourneyPanelViewModel.createSelectNode(primary as JourneyPanelViewModel, secondary as NodeListData, x as Boolean);
        }
    }

    /**
     * Kind 18: two slots can be reused for each other only when their content types are equal, and
     * two null content types also count as equal.
     */
    override fun areCompatible(x: Any?, y: Any?): Boolean {
        val factory = primary as LazyLayoutItemContentFactory
        return factory.getContentType(x) == factory.getContentType(y)
    }

    /**
     * The option is defined on a copy of the primary scope under the name held in secondary, and
     * the copy is returned.
     */
    override fun c(option: n_2): Scope = (primary as Scope).copy().also { it.define(secondary as String, option) };

    /**
     * Kind 18: the count map is cleared first, so limits apply per call and earlier calls do not
     * carry over.
     */
    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        with(secondary as LinkedHashMap<Any?, Int>) {
            clear()
            with(slotIds.iterator() as MutableIterator<Any?>) {
                while (hasNext()) {
                    val contentType = (primary as LazyLayoutItemContentFactory).getContentType(next())
                    val count = get(contentType) ?: 0
                    // At most seven slots are kept per content type
                    if (count == 7) {
                        // Removing through the iterator drops the slot id from the set. For
                        // example, nine slots of one type keep the first seven and drop the eighth
                        // and ninth.
                        remove()
                    } else {
                        put(contentType, count + 1)
                    }
                }
            }
        }
    }

    /**
     * Kind 9: serializers are cached by Java class, so KClass values for the same class share one
     * cache entry.
     */
    override fun getSerializer(
        type: KClass<*>
    ): KSerializer<*> {
        val map = secondary as ConcurrentHashMap<Class<*>, Any>
        val javaClass = ClassJvmUtils.javaClassOf(type)
        var entry = map[javaClass]
        if (entry == null) {
            // On a miss the factory in primary builds the serializer. Two threads missing at once
            // may both run it.
            entry = CacheEntry((primary as Function1<KClass<*>, KSerializer<*>>).invoke(type))
            val existing = map.putIfAbsent(javaClass, entry)
            // When another thread stored an entry first, that entry is used, so every caller gets
            // the same serializer for a class.
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as CacheEntry).serializer
    }

    /**
     * Kind 25: resolves attributes from the splash activity's theme into one shared TypedValue.
     */
    open fun applySplashTheme() {
        val outValue = TypedValue()
        with((primary as SplashScreenActivity)) {
            theme.resolveAttribute(
                2130970092, outValue, true
            )
            if (theme.resolveAttribute(
                    2130970090, outValue, true
                )
            ) {
                // The drawable is read only when the attribute resolves.
                theme.getDrawable(outValue.resourceId)
            }

            theme.resolveAttribute(
                2130969805, outValue, true
            )
            // outValue is reused; applyThemeOverlay resolves its own attribute into it.
            applyThemeOverlay(theme, outValue)
        }
    }

    /**
     * The activity theme changes only when the attribute resolves to a non-zero resource id, since
     * 0 is not a valid resource.
     */
    fun applyThemeOverlay(theme: Resources.Theme, outValue: TypedValue) {
        if (theme.resolveAttribute(2130969667, outValue, true)) {
            val themeRes = outValue.resourceId
            if (themeRes != 0) {
                (primary as SplashScreenActivity).setTheme(themeRes)
            }
        }
    }

    open fun installPreDrawListener(a_: MultiRoleAdapter) {
        // The adapter is stored in secondary before the listener is registered, and the listener
        // receives this dispatcher.
        secondary = a_;

        with((primary as SplashScreenActivity).findViewById<View>(android.R.id.content)) {

            viewTreeObserver.addOnPreDrawListener(SplashPreDrawListener(this@TaskDispatcher, this, 0))
        }
    }

    /**
     * When primary holds a name it is prepended with no separator, e.g. name "App" and s "Start"
     * give "AppStart".
     */
    fun toPrefixedString(s: String): String {
        return if (this@TaskDispatcher.primary == null) s else (this@TaskDispatcher.primary as String) + s
    }

    /**
     * secondary must hold a CardView.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (secondary as CardView).mShadowBounds.set(left, top, right, bottom);
        val shadowBounds: Rect = (secondary as CardView).mContentPadding;
        // The shadow insets are added to each side; e.g. left 8 with a shadow left of 4 gives 12.
        // CardView's own setPadding does nothing; its synthetic accessor reaches View.setPadding.
        CardView::class.java.getDeclaredMethod(
            "access\$001", CardView::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }.invoke(
            null,
            secondary as CardView,
            left + shadowBounds.left,
            top + shadowBounds.top,
            right + shadowBounds.right,
            bottom + shadowBounds.bottom
        );
    }

    companion object {
        /**
         * One shared instance, made by the first getInstance call.
         */
        var instance: TaskDispatcher? = null;
        @kotlin.jvm.JvmStatic
        fun getInstance(ctx: Context): TaskDispatcher {
            // The first call creates a kind-8 instance from ctx. Later calls return that instance
            // and ignore their ctx.
            if (instance == null) {
                return TaskDispatcher(ctx).also {
                    // The instance is published before primary is set to the ApiClient, which is
                    // built from the application context stored in secondary.
                    instance = it;
                    it.primary = ApiClient(
                        it.secondary as Context, ApiClient.API, null, ClientSettings.DEFAULT
                    )
                }
            }

            return instance!!;
        }

        @kotlin.jvm.JvmStatic
        fun getPackageResources(context: Context, packageName: String): LoggingService {
            return try {
                val packageManager = context.packageManager
                val resources = packageManager.getResourcesForApplication(packageName)
                LoggingService(resources, 6, packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                // On NameNotFoundException a warning is logged and the calling context's resources
                // and package name are used instead.
                Log.w(
                    "OssLicenses",
                    "Unable to get resources for $packageName, using local resources."
                )
                LoggingService(context.resources, 6, context.packageName)
            }
        }
    }

}
