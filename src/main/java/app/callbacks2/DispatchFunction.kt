/*
 * Implements one two-argument function whose behaviour is fixed by the integer kind given at
 * construction, with instance holding the object each branch acts on. Each invoke call casts
 * instance, p1 and p2 to the types its branch expects, so a caller must pair each kind with
 * matching argument types or the cast throws ClassCastException. The branches fall into a few
 * groups: view side effects that return Unit, pure transforms that build lists or view state,
 * getters that cast a field of instance, and forwarding calls into StripeLambdas. Nothing is kept
 * between calls except the two constructor fields. Any kind outside 0 to 28 runs the reservation
 * dialog branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks2

import ads.AdConfigHolder
import ads.AdUnitConfig
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bundle.AnalyticsHost
import app.viewmodel2.AppConfig
import app.settings.AppSettings
import app.common.DeferredAction
import di.AppComponent
import app.config2.ClientConfigSource
import app.core2.OriginLayoutListener
import travel.ticketless.app.databinding.DatePickerBinding
import app.delegate.TypedDelegate
import app.dialog.DialogManagerImpl
import app.favourites.rows.FavouriteModelItem
import app.geo.NotificationDeps
import app.handlers.AnalyticsSource
import app.logging.LogMessage
import app.logging.Logger2
import app.payment.PaymentWidget
import productlist.nav.ProductFilter
import app.result.BasketResult
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.ticket.display.formatTicketNumber
import app.tickets.state.TicketFilter
import app.tickets3.WalletCallback
import app.pelmetor.ui.PelmeTorViewState
import travel.ticketless.app.databinding.FragmentSearchResultsBinding
import travel.ticketless.app.databinding.LayoutSearchBinding
import app.collections.CollectionUtils
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.util2.HintPopups
import app.util2.ResultUtils
import app.util2.ThemeColors2
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.LifecycleUtils
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.products.ProductTagModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.ui.datepicker.DatePickerFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import location.viewmodel.LocationViewModel
import travel.ticketless.app.activities.disruptions.DisruptionsFragment
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.tickets.TicketsFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel
import travel.ticketless.app.ui.views.HorizontalCollectionView
import travel.ticketless.app.ui.views.LanveNoHeaderView
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * Two-argument callback shared by many call sites; [kind] selects the behaviour and [instance]
 * is the value the callback was created with.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class DispatchFunction(@JvmField val kind: Int, @JvmField val instance: Any?) :
    Function2<Any?, Any?, Any?> {
    /**
     * The result type depends on kind: Unit for side-effect branches, a built value for transform
     * branches, and a casted field or object for getter branches. Callers must cast the returned
     * Any? back to the type that their kind produces.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 28 are matched one by one. Every other value, negative numbers included,
        // falls to the final else branch.
        return when (kind) {
            // Passes the three payment methods straight to StripeLambdas.selectedFirst, with
            // instance first. Any of the three may be null because each cast is to a nullable
            // type.
            0 -> StripeLambdas.selectedFirst(
                instance as PaymentMethod?,
                p1 as PaymentMethod?,
                p2 as PaymentMethod?,
            )

            // Both arguments are ignored. Only the bound search layout is used, and its results
            // list jumps to the first item without animation.
            1 -> {
                (instance as LayoutSearchBinding).resultsList.scrollToPosition(0)
                Unit
            }

            2 -> {
                val title = p1 as String?
                val message = p2 as String?
                val fragment = instance as SelectOriginFragment
                // Registers a new OriginLayoutListener on the search input on every call and never
                // removes it here, so two calls leave two listeners attached. The title and
                // message are handed to the listener rather than shown at once.
                fragment.binding.searchInput.addOnLayoutChangeListener(
                    OriginLayoutListener(
                        fragment,
                        title,
                        message
                    )
                )
                Unit
            }

            3 -> {
                val tickets = p1 as BasketResult<*>
                val type = p2 as TicketingType
                // A failed or loading result gives null from getOrNull, which becomes an empty
                // ticket list. The TicketFilter is therefore still built, with no tickets.
                val model = tickets.getOrNull() as TicketListModel?
                val list = model?.tickets ?: emptyList()
                val deps = instance as NotificationDeps
                // Clock and resource provider come from the NotificationDeps instance. The fourth
                // constructor argument is always null in this branch.
                TicketFilter(list, deps.clock, type, null, deps.resourceProvider)
            }

            4 -> {
                val bundle = p2 as Bundle
                val fragment = instance as JourneyTimePickerDialogFragment
                // Only the Bundle in p2 is used, and p1 is ignored. The DeferredAction runs when
                // the dialog's view lifecycle is active, so it must not be called before the
                // fragment has a view lifecycle owner. The tag 1 is what sets this call apart from
                // kind 8, which passes 12.
                LifecycleUtils.runWhenActive(
                    fragment.viewLifecycleOwner.lifecycle,
                    DeferredAction(bundle, 1, fragment)
                )
                // The analytics event is tracked at once, not deferred, so it fires even if the
                // deferred action never runs.
                val source = AnalyticsSource("date_picker", 0)
                (fragment.analyticsService as AnalyticsHost).track(source, "jp_date_changed")
                Unit
            }

            // A new app update manager is created for the given context on every call, and the
            // arguments are ignored.
            5 -> AppUpdateManagerFactory.create(instance as Context)

            6 -> {
                // p1 pairs the selected stop with the ids of the routes chosen as filters; either
                // part may be null.
                val stopAndFilters = p1 as Pair<TransitStopModel?, List<String>?>
                val extraRoutes = p2 as List<TransitStopRouteModel>?
                val stop = stopAndFilters.first
                val selectedIds = stopAndFilters.second
                // routes stays null when there is no stop, when the stop has no routes, or when
                // the merged list is empty. The selected ids are returned unchanged in every case.
                var routes: List<SelectableTransitRoute>? = null
                if (stop != null) {
                    val stopRoutes = stop.routes
                    if (stopRoutes != null) {
                        // The stop's own routes come first and extraRoutes after them, and the
                        // list is not deduplicated. For example, stop routes [A] plus extra routes
                        // [B] merge to [A, B].
                        val merged = CollectionUtils.nullIfEmpty(stopRoutes + extraRoutes!!)
                        if (merged != null) {
                            // Each route becomes a SelectableTransitRoute that keeps the stop's
                            // primary code. The route's background colour hex is also passed as
                            // the fallback when the text colour is resolved.
                            routes = merged.map { model ->
                                val viewModel = instance as StopArrivalsViewModel
                                val application = viewModel.application
                                val color = model.colorHexCode
                                // The selected flag is true or false when selectedIds is present
                                // and null when it is absent. With selected ids ["A"], route A is
                                // marked true and B false.
                                SelectableTransitRoute(
                                    model.name,
                                    model.routeId,
                                    ThemeColors2.resolveColorOrDefault(application, color, true),
                                    ThemeColors2.resolveColorWithFallback(application, model.textColorHexCode, color),
                                    model.destination,
                                    stop.primaryCode,
                                    selectedIds?.contains(model.routeId),
                                )
                            }
                        }
                    }
                }
                Pair(routes, selectedIds)
            }

            // A getter: reads the component's config and casts it to AppConfig, ignoring both
            // arguments.
            7 -> (instance as AppComponent).config as AppConfig

            8 -> {
                val bundle = p2 as Bundle
                val fragment = instance as TransitTimePickerDialogFragment
                // Same deferral as kind 4, but with tag 12 and no analytics event.
                LifecycleUtils.runWhenActive(
                    fragment.viewLifecycleOwner.lifecycle,
                    DeferredAction(bundle, 12, fragment)
                )
                Unit
            }

            9 -> {
                // Only p2 is used: the colour is applied as the scrim tint of the disruptions
                // collection view.
                val color = p2 as Int
                (instance as DisruptionsFragment).binding.collectionView.scrimTintColor = color
                Unit
            }

            10 -> {
                // Both lists may hold mixed item types. Only FavouriteModelItem entries whose
                // favourite has a transit stop are counted.
                val old = p1 as List<*>
                val new = p2 as List<*>
                val oldCount = old.filterIsInstance<FavouriteModelItem>()
                    .count { it.favouriteItem.favourite.transitStop != null }
                val newCount = new.filterIsInstance<FavouriteModelItem>()
                    .count { it.favouriteItem.favourite.transitStop != null }
                // Scrolls to the top only when the count of stop favourites grows. For example,
                // going from 2 to 3 scrolls, while 3 to 3 or 3 to 2 does nothing.
                if (newCount > oldCount) {
                    (instance as FavouriteStopListFragment).binding.list.smoothScrollToPosition(0)
                }
                Unit
            }

            // Acts as the step of a fold over an emission coroutine context: count is the running
            // total and element is the next context element. Each element is compared with the
            // entry under the same key in the collector's collectContext.
            11 -> {
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (instance as SafeCollector<*>).collectContext[key]
                // For the Job key, the emitting job is acceptable only if it is the collecting job
                // or sits below it through ScopeCoroutine layers alone.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    // Walk up through scope coroutines until the collecting job or another job is reached
                    var job: Job? = element as Job
                    var emissionParent: Job? = null
                    while (job != null) {
                        if (job === collectJob || job !is ScopeCoroutine<*>) {
                            emissionParent = job
                            break
                        }
                        // Climbs one level through the parent handle. Reaching a null parent ends
                        // the loop with emissionParent still null.
                        job = job.parentHandle?.parent
                    }
                    // Example: emitting from a ScopeCoroutine whose parent is the collecting job J
                    // climbs to J and passes. Emitting from an unrelated plain job K stops at K
                    // and throws.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A matching Job adds one only when the collect context actually has a Job, so
                    // a collect without a Job leaves the count unchanged.
                    if (collectJob != null) count + 1 else count
                } else if (element !== collectElement) {
                    // A non-Job element that differs from the collect context yields
                    // Int.MIN_VALUE. That value stays far below any real count, even after later
                    // +1 steps in the fold.
                    Int.MIN_VALUE
                } else {
                    count + 1
                }
            }

            12 -> {
                // Forwards the location and the Float in p2 to updateDistance on the location view
                // model.
                val location = p1 as LocationModel
                (instance as LocationViewModel).updateDistance(location, p2 as Float)
                Unit
            }

            // Kinds 13 to 16 differ only in the card view type. Each forwards the view, lifecycle
            // owner and card widget view model to its matching StripeLambdas function and returns
            // that function's result.
            13 -> StripeLambdas.cardFormView(
                instance as CardFormView,
                p1 as LifecycleOwner,
                p2 as CardWidgetViewModel
            )

            14 -> StripeLambdas.cardInputWidget(
                instance as CardInputWidget,
                p1 as LifecycleOwner,
                p2 as CardWidgetViewModel
            )

            15 -> StripeLambdas.cardMultilineWidget(
                instance as CardMultilineWidget,
                p1 as LifecycleOwner,
                p2 as CardWidgetViewModel
            )

            16 -> StripeLambdas.cardNumberEditText(
                instance as CardNumberEditText,
                p1 as LifecycleOwner,
                p2 as CardWidgetViewModel
            )

            // Only the colour in p2 is used, and it is set as the background of the ticket details
            // content view.
            17 -> {
                val color = p2 as Int
                (instance as TicketDetailsFragment).binding.content.setBackgroundColor(color)
                Unit
            }

            18 -> {
                // Applies the same colour twice: as the background of the view in p1 and as the
                // scrim tint of the header's footer collection view.
                val view = p1 as View
                val color = p2 as Int
                view.setBackgroundColor(color)
                ((instance as LanveNoHeaderView).binding.footerView as HorizontalCollectionView)
                    .scrimTintColor = color
                Unit
            }

            // Returns the instance itself, cast, ignoring both arguments.
            19 -> instance as ClientConfigSource

            // Builds the date picker's view binding by hand from the inflater and the optional
            // parent container passed in.
            20 -> {
                val inflater = p1 as LayoutInflater
                val container = p2 as ViewGroup?
                val fragment = instance as DatePickerFragment<*>
                val context = fragment.context
                val theme = fragment.themeResId
                // Cloning the inflater with a ContextThemeWrapper makes the layout inflate under
                // the fragment's theme resource. Passing false keeps the view detached, and the
                // container only supplies layout params.
                val view = inflater.cloneInContext(ContextThemeWrapper(context, theme))
                    .inflate(2131558458, container, false)
                // Id reported when a required child view is missing
                var missingId = 2131362098
                // Each required child is looked up in a fixed order, and missingId is updated just
                // before each lookup. The first view that is absent therefore decides the id named
                // in the error.
                val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362098)
                if (button != null) {
                    missingId = 2131362099
                    val divider = ViewBindings.findChildViewById<View>(view, 2131362099)
                    if (divider != null) {
                        missingId = 2131362223
                        val headerText = ViewBindings.findChildViewById<TextView>(view, 2131362223)
                        if (headerText != null) {
                            missingId = 2131362226
                            if (ViewBindings.findChildViewById<TextView>(view, 2131362226) != null) {
                                missingId = 2131362464
                                if (ViewBindings.findChildViewById<Barrier>(view, 2131362464) != null) {
                                    missingId = 2131362465
                                    if (ViewBindings.findChildViewById<MaterialDivider>(view, 2131362465) != null) {
                                        missingId = 2131362466
                                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362466) != null) {
                                            missingId = 2131362467
                                            val group = ViewBindings.findChildViewById<Group>(view, 2131362467)
                                            if (group != null) {
                                                missingId = 2131362468
                                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362468) != null) {
                                                    missingId = 2131362712
                                                    val recyclerView =
                                                        ViewBindings.findChildViewById<RecyclerView>(view, 2131362712)
                                                    if (recyclerView != null) {
                                                        missingId = 2131362944
                                                        val label =
                                                            ViewBindings.findChildViewById<TextView>(view, 2131362944)
                                                        if (label != null) {
                                                            missingId = 2131362947
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131362947) != null) {
                                                                missingId = 2131363471
                                                                val gridView =
                                                                    ViewBindings.findChildViewById<GridView>(view, 2131363471)
                                                                if (gridView != null) {
                                                                    missingId = 2131363472
                                                                    if (ViewBindings.findChildViewById<MaterialDivider>(view, 2131363472) != null) {
                                                                        // The binding receives only eight of the views
                                                                        // found. The rest are checked for presence but not
                                                                        // kept.
                                                                        return DatePickerBinding(
                                                                            view as ConstraintLayout,
                                                                            button,
                                                                            divider,
                                                                            headerText,
                                                                            group,
                                                                            recyclerView,
                                                                            label,
                                                                            gridView
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached as soon as any lookup returns null. getResourceName turns the id into
                // its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // A getter: casts the holder's ad config to AdUnitConfig.
            21 -> (instance as AdConfigHolder).adConfig as AdUnitConfig

            22 -> {
                val title = p1 as String?
                val message = p2 as String?
                val fragment = instance as SearchFragment
                // Shows the hint anchored to the search text field. requireActivity throws if the
                // fragment is not attached, so this kind must only run while it is attached.
                HintPopups.showAnchored(
                    fragment.binding.searchBar.editTextSearch,
                    fragment.requireActivity(),
                    title,
                    message,
                    null,
                    null,
                    120
                )
                Unit
            }

            // p1 pairs all products with all known tags, and p2 is the selected tag names, which
            // must not be null.
            23 -> {
                val products = p1 as Pair<List<ProductModel>, List<ProductTagModel>>
                val selectedTags = p2 as List<String>?
                val tags = products.second
                val tagNames = tags.map { it.name }
                // Selected names that match no known tag are dropped. For example, selected ["a",
                // "x"] with tags ["a", "b"] gives active ["a"].
                val activeTags = selectedTags!!.filter { tagNames.contains(it) }

                // Keeps the products that carry every active tag, and builds the tag filter list.
                val filteredList =
                    if (selectedTags.isNotEmpty()) products.first.filter { product: ProductModel ->
                        activeTags.all { tag: String ->
                            product.tags?.map { it.name }?.contains(tag) ?: false
                        }
                    } else products.first

                // One ProductFilter is built per known tag, in tag order, each flagged by whether
                // it is active. With the example above this gives a=true and b=false.
                val nextFilterMap = tags.map { tag: ProductTagModel ->
                    ProductFilter(tag.name, activeTags.contains(tag.name))
                }

                // If the selection is non-empty but none of it is active, all() over an empty list
                // is true, so every product is kept. Products with null tags are dropped whenever
                // at least one tag is active.
                Pair(filteredList, nextFilterMap)
            }

            // Builds the PelmeTor view state from a token result and an enabled flag. p2 must not
            // be null.
            24 -> {
                val result = p1 as BasketResult<*>
                // Loading is taken from the result's type alone. A loading result with no data
                // still yields an empty token list.
                val isLoading = result is BasketResult.LoadingState<*>
                // Read from the current settings at call time, so a settings change shows up only
                // on the next call.
                val isEnabled = (p2 as Boolean?)!!
                val tokenlessTicketsEnabled =
                    (instance as PelmeTorViewModel).settings.currentSettings().isSmartcardOrderingEnabled()
                val tokens = (result.getOrNull() as TravelTokenListModel?)?.tokens
                // A null token list gives an empty list. Within a list, tokens of any type other
                // than the two handled are dropped by mapNotNull.
                val list = if (tokens != null) {
                    tokens.mapNotNull { tokenModel ->
                        val icon = tokenModel.icon
                        // The Smartcard and Contactless ordinals are the smartcard and contactless tokens
                        when (tokenModel.type.ordinal) {
                            TravelTokenType.Smartcard.ordinal -> {
                                // The smartcard's label wins over the token's label, and a missing
                                // label becomes an empty string.
                                val smartcard = tokenModel.smartcard
                                val balanceString = smartcard?.label ?: tokenModel.label
                                // Despite the local name, this holds the smartcard number. The
                                // formatted number, or an empty string when absent, fills the
                                // smartcard entry's fourth field.
                                val expiry = smartcard?.number
                                val tokenExpiryString =
                                    if (expiry != null) expiry.formatTicketNumber() else ""
                                TravelToken.Smartcard(
                                    tokenModel.id,
                                    tokenModel.title,
                                    balanceString ?: "",
                                    tokenExpiryString,
                                    icon.url,
                                    smartcard?.id
                                )
                            }

                            TravelTokenType.Contactless.ordinal -> {
                                // The title falls back to the type's display name when the token
                                // has no name.
                                val title = tokenModel.name ?: tokenModel.type.name
                                // The token title goes in the second field and the resolved name
                                // in the third.
                                TravelToken.Contactless(
                                    tokenModel.id,
                                    tokenModel.title,
                                    title,
                                    tokenModel.label ?: "",
                                    icon.url
                                )
                            }

                            else -> null
                        }
                    }
                } else emptyList()

                // The error is logged only at DEBUG and only when that level is on, and it is
                // passed into the view state whether or not it is logged.
                val error = ResultUtils.errorOrNull(result)
                if (error != null) {
                    val level = LogLevel.DEBUG
                    if (Logger2.isEnabled(level)) {
                        // Index 4 is used as the caller frame. Stacks of 4 or fewer frames use the
                        // last frame instead; for example, a 3-frame stack uses index 2.
                        val stackTrace = Thread.currentThread().stackTrace
                        // Frame of the logging caller, or the last frame when the stack is shorter
                        val caller = if (stackTrace.isEmpty()) {
                            null
                        } else if (stackTrace.size <= 4) {
                            stackTrace[stackTrace.size - 1]
                        } else {
                            stackTrace[4]
                        }
                        val date = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        // With no frame, the method name becomes "n/a" and the line number -1.
                        val methodName = caller?.methodName ?: "n/a"
                        val lineNumber = caller?.lineNumber ?: -1
                        Logger2.log(
                            LogMessage(
                                "Travel tokens error",
                                level,
                                date,
                                threadId,
                                threadName,
                                error,
                                null,
                                PelmeTorViewModel::class.java,
                                methodName,
                                lineNumber
                            )
                        )
                    }
                }

                // The order of the arguments is loading, enabled, tokenless ordering enabled,
                // token list, then error.
                PelmeTorViewState(
                    isLoading,
                    isEnabled,
                    tokenlessTicketsEnabled,
                    list,
                    error
                )
            }

            // Same as kind 1 but for the search results screen's recycler.
            25 -> {
                (instance as FragmentSearchResultsBinding).recycler.scrollToPosition(0)
                Unit
            }

            26 -> {
                val title = p1 as String?
                val message = p2 as String?
                val fragment = instance as TicketsFragment
                // Nothing is shown when the fragment has no context, which is checked through the
                // nullable context before requireContext is called.
                val displayMetrics = fragment.context?.resources?.displayMetrics
                if (displayMetrics != null) {
                    val anchorHeight = fragment.requireContext().resources.getDimensionPixelSize(2131166225)
                    val anchorWidth = fragment.requireContext().resources.getDimensionPixelSize(2131166246)
                    val widthPixels = displayMetrics.widthPixels
                    // Anchor area in the top right corner of the screen
                    val rect = Rect(widthPixels - anchorWidth, 0, widthPixels, anchorHeight)
                    // The anchor width is passed both as the rectangle's width and as a separate
                    // argument.
                    HintPopups.showAtRect(
                        rect,
                        fragment.requireContext(),
                        title,
                        message,
                        anchorWidth,
                        null,
                        null,
                        48
                    )
                }
                Unit
            }

            27 -> {
                val title = p1 as String?
                val message = p2 as String?
                val fragment = instance as WalletFragment
                // The result of findParentHost is not used in this branch.
                val tabLayout: TabLayout = fragment.binding.tabLayout
                fragment.findParentHost()
                // The hint is skipped when the tab layout has no tab at index 0 or that tab has no
                // view.
                val tabView = tabLayout.getTabAt(0)?.view
                if (tabView != null) {
                    HintPopups.showAnchored(
                        tabView,
                        null,
                        title,
                        message,
                        WalletCallback(fragment, 0),
                        null,
                        105
                    )
                }
                Unit
            }

            // A getter: casts the delegate's target to PaymentWidget.
            28 -> (instance as TypedDelegate).target as PaymentWidget

            else -> {
                // Shows a generic dialog with a fixed tag, the given title and message, one
                // Button1 action whose text comes from a string resource, and start-aligned text.
                val title = p1 as String?
                val message = p2 as String?
                val activity = instance as ReserveActivity
                // The manager is cast to DialogManagerImpl, so any other implementation makes this
                // branch throw.
                val dialogManager = activity.dialogManager
                (dialogManager as DialogManagerImpl).show(
                    DialogKind.Generic(
                        "dialog:reservation_window_info",
                        title,
                        message,
                        DialogAction(
                            DialogResponse.Button1,
                            activity.getString(2132018596)
                        ),
                        textGravity = Gravity.START
                    )
                )
                Unit
            }
        }
    }
}
