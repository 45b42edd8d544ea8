/*
 * Holds many unrelated single-argument functions in one class, where the constructor's caseIndex
 * fixes which branch every invoke call runs. The branches read fields from transit arrival models
 * and choose which arrival list to show. They pick the first known arrival time, parse
 * comma-separated text, and return route ids or fixed labels. Others build view bindings that
 * throw when a required child view is missing, round image corners, or write keys into a
 * BundleWrapper. The last group registers Koin definitions, where case 23 creates further
 * instances with indexes 24 to 27 to attach secondary types.
 */
package app.agencyinfo.transforms

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.agency.AgencyCallbacks
import app.agency.AgencyInfoContract
import app.agency.AgencyInfoPresenter
import app.agency.AgencyInfoView
import app.agency.AgencyInfoViewModel
import app.agency.AgencyInfoViewModelImpl
import app.agency.AgencyPresenceViewModel
import app.agency.DefaultAgencyInfoCallbacks
import app.auth.di.KoinDefinitions
import app.di.modules.PaymentConfig
import app.dialog.DialogManager
import app.main.ArrivalEvents
import app.main.handlers.AgencyInfoCallbacks
import app.outcome.Outcome
import app.galrovel.RouteWithAlerts
import app.ui.binding.AgencyInfoBinding
import app.ui.binding.BannerAdBinding
import bundle.BundleWrapper
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalAmenitiesModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalAttributionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.android.material.imageview.ShapeableImageView
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.scopedOf
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.TicketlessBannerAdView

/**
 * Each instance is bound to one branch for its lifetime, so the same class can be handed to
 * several APIs expecting a function, each with its own index.
 */
class StopArrivalMapper(private val caseIndex: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return (p1 as TransitStopArrivalAttributionModel).label
            }
            1 -> {
                // The model is cast as nullable, so a null input returns null instead of throwing;
                // cases 2, 5 and 6 behave the same way.
                return (p1 as TransitStopArrivalListModel?)?.disruptions
            }
            2 -> {
                return (p1 as TransitStopArrivalListModel?)?.arrivals
            }
            3 -> {
                return (p1 as TransitStopArrivalAmenitiesModel).characterCode
            }
            4 -> {
                return (p1 as TransitStopArrivalAmenitiesModel).characterCode
            }
            5 -> {
                return (p1 as TransitStopArrivalListModel?)?.attributions
            }
            6 -> {
                return (p1 as TransitStopArrivalListModel?)?.resources
            }
            7 -> {
                return (p1 as TransitStopArrivalAmenitiesModel).characterCode
            }
            8 -> {
                val outcome = p1 as Outcome<*>
                // Prefer the non-empty preferred list, otherwise fall back to all arrivals.
                val preferred = (outcome.value as TransitStopArrivalListModel?)
                    ?.departures
                    ?.takeIf { it.isNotEmpty() }
                // An empty departures list counts as absent. Departures of [] with arrivals [a, b]
                // returns [a, b], and a null outcome value returns an empty list rather than null.
                if (preferred != null) {
                    return preferred
                }
                val model = outcome.value as TransitStopArrivalListModel?
                return if (model != null) model.arrivals else emptyList<Any>()
            }
            9 -> {
                // Takes the first arrival that has any time, preferring its estimated time over
                // its scheduled one. For [(none, none), (none, 10:05), (10:03, 10:00)] the result
                // is 10:05, and an empty list gives null.
                return (p1 as List<TransitStopArrivalModel>).firstNotNullOfOrNull { it.estimatedTime ?: it.scheduledTime }
            }
            10 -> {
                val parts = (p1 as String).split(",").map { it.trim() }.filter { !it.isBlank() }
                // Input "x, ,y" gives [x, y]. Blank or comma-only input gives an empty list, which
                // is passed on as null.
                return ArrivalEvents(parts.takeIf { it.isNotEmpty() })
            }
            11 -> {
                val routeWithAlerts = p1 as RouteWithAlerts
                // Cases 11 and 13 both return the route id of the RouteWithAlerts, and cases 12
                // and 14 both return the fixed label "route".
                return routeWithAlerts.route.routeId
            }
            12 -> {
                return "route"
            }
            13 -> {
                val routeWithAlerts = p1 as RouteWithAlerts
                return routeWithAlerts.route.routeId
            }
            14 -> {
                return "route"
            }
            15 -> {
                val view = p1 as View
                var id = 2131362116
                // The id tracks the child being looked up, so if the container child is missing
                // the error names it. If the banner child is missing, the id already points at
                // that child.
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362116) != null) {
                    id = 2131363434
                    val bannerAd = ViewBindings.findChildViewById<TicketlessBannerAdView>(view, 2131363434)
                    if (bannerAd != null) {
                        // The container view is only checked for presence and is not stored in the
                        // binding. The root must be a ConstraintLayout or the cast throws.
                        return BannerAdBinding(view as ConstraintLayout, bannerAd)
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            16 -> {
                val request = p1 as ImageRequest.Builder
                // Adds a corner radius of 100 to the builder and returns the same builder so the
                // caller can keep chaining.
                request.transformations(RoundedCornersTransformation(100f))
                return request
            }
            17 -> {
                (p1 as BundleWrapper).putString("to_state", "expanded")
                // Cases 17 to 21 each write one fixed string under a fixed key into the bundle and
                // return Unit. The pairs are to_state expanded or contracted, and type travel,
                // email or tickets.
                return Unit
            }
            18 -> {
                (p1 as BundleWrapper).putString("to_state", "contracted")
                return Unit
            }
            19 -> {
                (p1 as BundleWrapper).putString("type", "travel")
                return Unit
            }
            20 -> {
                (p1 as BundleWrapper).putString("type", "email")
                return Unit
            }
            21 -> {
                (p1 as BundleWrapper).putString("type", "tickets")
                return Unit
            }
            22 -> {
                val view = p1 as View
                // Every required child must be present; the id of the first missing one is reported.
                var id = 2131361906
                val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, 2131361906)
                if (appBar != null) {
                    id = 2131361988
                    val btnInfo = ViewBindings.findChildViewById<MaterialButton>(view, 2131361988)
                    if (btnInfo != null) {
                        id = 2131362086
                        val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, 2131362086)
                        if (collapsingToolbar != null) {
                            id = 2131362139
                            val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362139)
                            if (composeView != null) {
                                id = 2131362516
                                val fullScreenImage = ViewBindings.findChildViewById<ImageView>(view, 2131362516)
                                if (fullScreenImage != null) {
                                    id = 2131362537
                                    val infoSeparator = ViewBindings.findChildViewById<MaterialDivider>(view, 2131362537)
                                    if (infoSeparator != null) {
                                        id = 2131362544
                                        val itemLogo = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362544)
                                        if (itemLogo != null) {
                                            id = 2131362567
                                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362567) != null) {
                                                id = 2131362625
                                                val llRoutes = ViewBindings.findChildViewById<LinearLayout>(view, 2131362625)
                                                if (llRoutes != null) {
                                                    id = 2131362626
                                                    val itemError = ViewBindings.findChildViewById<InlineErrorView>(view, 2131362626)
                                                    if (itemError != null) {
                                                        id = 2131362641
                                                        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362641)
                                                        if (itemList != null) {
                                                            id = 2131362895
                                                            val progressBar = ViewBindings.findChildViewById<MaterialProgressBar>(view, 2131362895)
                                                            if (progressBar != null) {
                                                                id = 2131362985
                                                                if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131362985) != null) {
                                                                    id = 2131363243
                                                                    val tvItemSubtitle = ViewBindings.findChildViewById<TextView>(view, 2131363243)
                                                                    if (tvItemSubtitle != null) {
                                                                        id = 2131363275
                                                                        val tvItemTitle = ViewBindings.findChildViewById<TextView>(view, 2131363275)
                                                                        if (tvItemTitle != null) {
                                                                            id = 2131363373
                                                                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363373)
                                                                            if (toolbar != null) {
                                                                                // This is reached only when all fourteen lookups
                                                                                // succeed. The root must be a CoordinatorLayout, or
                                                                                // the cast throws ClassCastException instead of the
                                                                                // missing-view error.
                                                                                return AgencyInfoBinding(
                                                                                    view as CoordinatorLayout,
                                                                                    appBar, btnInfo, collapsingToolbar, composeView, fullScreenImage,
                                                                                    infoSeparator, itemLogo, llRoutes, itemError, itemList,
                                                                                    progressBar, tvItemSubtitle, tvItemTitle, toolbar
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
                    }
                }
                // id still holds the child whose lookup failed, so the message shows that child's
                // resource name, and resource lookup runs only on this failure path.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            23 -> {
                // Definitions scoped to the agency info activity.
                val module = p1 as Module
                // Every definition below lives in the AgencyInfoActivity scope, so scoped
                // instances are shared within one activity scope and not across activities.
                module.scope<AgencyInfoActivity> {
                    // The view model is registered by constructor reference, and
                    // StopArrivalMapper(24) then adds AgencyInfoViewModel as an extra type it can
                    // be resolved by.
                    viewModelOf(::AgencyPresenceViewModel, StopArrivalMapper(24) as (BeanDefinition<AgencyPresenceViewModel>.() -> Unit))
                    fragmentOf(::AgencyInfoFragment)
                    // The following three registrations use indexes 25, 26 and 27, so each class
                    // can also be resolved by AgencyCallbacks, AgencyInfoContract and
                    // AgencyInfoView respectively.
                    scopedOf(::DefaultAgencyInfoCallbacks, StopArrivalMapper(25) as (BeanDefinition<DefaultAgencyInfoCallbacks>.() -> Unit))
                    scopedOf(::AgencyInfoPresenter, StopArrivalMapper(26) as (BeanDefinition<AgencyInfoPresenter>.() -> Unit))
                    scopedOf(::AgencyInfoCallbacks, StopArrivalMapper(27) as (BeanDefinition<AgencyInfoCallbacks>.() -> Unit))
                    // DialogManager is registered in the same scope, and its instance is built by
                    // the definition that KoinDefinitions(17) returns.
                    scoped(definition = KoinDefinitions(17) as Definition<DialogManager>)
                }
                return Unit
            }
            24 -> {
                val definition = p1 as BeanDefinition<*>
                // Builds a new secondary type list with AgencyInfoViewModel appended and assigns
                // it back, keeping any types that were already there.
                definition.secondaryTypes = definition.secondaryTypes + AgencyInfoViewModel::class
                return Unit
            }
            25 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AgencyCallbacks::class
                return Unit
            }
            26 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AgencyInfoContract::class
                return Unit
            }
            27 -> {
                val definition = p1 as BeanDefinition<*>
                // Lets AgencyInfoCallbacks be resolved as AgencyInfoView.
                definition.secondaryTypes = definition.secondaryTypes + AgencyInfoView::class
                return Unit
            }
            28 -> {
                // Leaves the input untouched, so a definition given to this index gets no extra
                // options.
                return Unit
            }
            else -> {
                // Any other index, including a negative one, lands here and adds PaymentConfig as
                // a secondary type, so this case also expects a BeanDefinition input.
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + PaymentConfig::class
                return Unit
            }
        }
    }
}
