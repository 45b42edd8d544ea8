/*
 * Routes one generic (Any?) -> Any? call to one of 29 numbered bodies or a fallback, chosen by the
 * id fixed at construction; the id is the only state, so an instance gives the same kind of result
 * on every call. Some bodies change the argument and return Unit. Some read a string from a
 * RemoteConfigValueReader and parse it. Others ignore the argument and return a constant. Several
 * build a view-binding object from an inflated view tree, throwing NullPointerException that names
 * the first required child not found. Callers must pair each id with an argument of the type that
 * body casts to.
 */
package app.auth.di

import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.config.remote.SkedgoConfig
import app.config2.StripeLambdas
import app.di.registration.ModuleInternals
import app.networking.config.ApiRequestConfig
import app.networking.config.BasicLoggingConfig
import app.remoteconfig.RemoteConfigValueReader
import app.util2.ViewFinder
import bundle.BundleWrapper
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.stripe.android.model.CardBrand
import kotlinx.serialization.json.JsonBuilder
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.definition.BeanDefinition
import travel.ticketless.app.databinding.DialogJourneyModeFiltersBinding
import travel.ticketless.app.databinding.FragmentJourneyDetailsBinding
import travel.ticketless.app.databinding.FragmentJourneyResultsBinding
import travel.ticketless.app.databinding.FragmentSelectRouteBinding
import travel.ticketless.app.databinding.FragmentSelectStopsBinding
import travel.ticketless.app.databinding.IconItemBinding
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.LanveNoHeaderView
import travel.ticketless.app.ui.views.NodeButtonView
import travel.ticketless.app.ui.views.PullToRefreshView
import java.time.ZoneId

// Several small, unrelated lambdas share this class; the id picks which one runs.
class SwitchFunction(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * The source argument is neither stored nor read; only id is kept, so two instances with the
     * same id behave alike whatever source was passed.
     */
    constructor(source: SkedgoConfig, id: Int) : this(id)

    /**
     * Each case casts o to the type it needs, so an argument of the wrong type throws
     * ClassCastException. The constant cases never touch o, so it may be null for them.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> {
                ModuleInternals.setCreatedAtStart(o as BeanDefinition<*>)
                Unit
            }
            // Replaces the pair on the passed config rather than building a new one; the caller
            // only receives Unit.
            1 -> {
                (o as ApiRequestConfig).pair = Pair("Identity Api", BasicLoggingConfig.basic)
                Unit
            }
            // Passes a fixed name string and the CardBrand to StripeLambdas.invoke1 and returns
            // whatever that call returns.
            2 -> StripeLambdas.invoke1("com.stripe.android.common.analytics.AnalyticsKtxKt\$toAnalyticsValue\$2", o as CardBrand)
            3 -> {
                val view = o as View
                // missingId is set to each view's id just before that view is looked up, so the
                // thrown message names the first lookup that returned null. For example, if the
                // header is found but the divider is not, missingId still holds the divider's id
                // at the throw.
                var missingId = 2131362128
                val header: LanveNoHeaderView? = ViewFinder.findChildView(view, 2131362128)
                if (header != null) {
                    missingId = 2131362263
                    // The divider only has to exist; it is not passed into the binding.
                    if (ViewFinder.findChildView<MaterialDivider>(view, 2131362263) != null) {
                        missingId = 2131362652
                        val list: RecyclerView? = ViewFinder.findChildView(view, 2131362652)
                        if (list != null) {
                            // The root is cast to ConstraintLayout only after every child is
                            // found, so a root of another type fails with ClassCastException
                            // rather than the missing-view error.
                            return FragmentJourneyDetailsBinding(view as ConstraintLayout, header, list)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> {
                val view = o as View
                // Here missingId starts at the list's id and is changed only when the error view
                // or progress bar is absent. A missing list therefore reports its own id through
                // this initial value, while a found error view with a null progress bar reports
                // the progress bar's id.
                var missingId = 2131362934
                val errorView: InlineErrorView? = ViewFinder.findChildView(view, 2131362333)
                if (errorView != null) {
                    val progressBar: MaterialProgressBar? = ViewFinder.findChildView(view, 2131362897)
                    if (progressBar != null) {
                        val list: RecyclerView? = ViewFinder.findChildView(view, 2131362934)
                        if (list != null) {
                            return FragmentSelectRouteBinding(view as FrameLayout, errorView, progressBar, list)
                        }
                    } else {
                        missingId = 2131362897
                    }
                } else {
                    missingId = 2131362333
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Cases 5 through 8 return fixed values without reading o.
            5 -> "https://api.tripgo.com"
            6 -> 20.0
            7 -> 30
            8 -> 8
            // Splits on every space and every comma, so a comma followed by a space yields an
            // empty entry: "a, b" becomes ["a", "", "b"]. A null string gives null instead of a
            // list. Cases 10, 18 and 19 have the same body.
            9 -> (o as RemoteConfigValueReader).getString()?.let { it.split(' ', ',') }
            10 -> (o as RemoteConfigValueReader).getString()?.let { it.split(' ', ',') }
            11 -> listOf("wa_wal")
            12 -> true
            13 -> true
            14 -> "(1,1,1,1)"
            15 -> {
                // A null string is never parsed and also yields null.
                val text = (o as RemoteConfigValueReader).getString()
                var zone: ZoneId? = null
                if (text != null) {
                    // An invalid zone id yields null.
                    try {
                        // ZoneId.of accepts region ids and offset ids such as "Z" or "+01:00". The
                        // exceptions it throws for bad text are RuntimeExceptions, which the catch
                        // below absorbs.
                        zone = ZoneId.of(text)
                    } catch (e: RuntimeException) {
                    }
                }
                zone
            }
            16 -> ZoneId.of("Europe/London")
            17 -> false
            18 -> (o as RemoteConfigValueReader).getString()?.let { it.split(' ', ',') }
            19 -> (o as RemoteConfigValueReader).getString()?.let { it.split(' ', ',') }
            20 -> 0.0
            // Adds the entry "where" = "results" to the given bundle; the caller receives Unit.
            21 -> {
                (o as BundleWrapper).putString("where", "results")
                Unit
            }
            22 -> {
                val view = o as View
                // Uses the same missingId scheme as case 3 across sixteen lookups. Fourteen of the
                // found views go into FragmentJourneyResultsBinding, while the two Space views
                // only have to exist.
                var missingId = 2131362242
                val firstNodeButton: NodeButtonView? = ViewFinder.findChildView(view, 2131362242)
                if (firstNodeButton != null) {
                    missingId = 2131362266
                    val divider: MaterialDivider? = ViewFinder.findChildView(view, 2131362266)
                    if (divider != null) {
                        missingId = 2131362337
                        val errorView: InlineErrorView? = ViewFinder.findChildView(view, 2131362337)
                        if (errorView != null) {
                            missingId = 2131362442
                            val group: Group? = ViewFinder.findChildView(view, 2131362442)
                            if (group != null) {
                                missingId = 2131362650
                                val resultsList: RecyclerView? = ViewFinder.findChildView(view, 2131362650)
                                if (resultsList != null) {
                                    missingId = 2131362703
                                    val firstActionButton: MaterialButton? = ViewFinder.findChildView(view, 2131362703)
                                    if (firstActionButton != null) {
                                        missingId = 2131362820
                                        val secondNodeButton: NodeButtonView? = ViewFinder.findChildView(view, 2131362820)
                                        if (secondNodeButton != null) {
                                            missingId = 2131363091
                                            if (ViewFinder.findChildView<Space>(view, 2131363091) != null) {
                                                missingId = 2131363093
                                                if (ViewFinder.findChildView<Space>(view, 2131363093) != null) {
                                                    missingId = 2131363174
                                                    val secondActionButton: MaterialButton? =
                                                        ViewFinder.findChildView(view, 2131363174)
                                                    if (secondActionButton != null) {
                                                        missingId = 2131363175
                                                        val container: FrameLayout? =
                                                            ViewFinder.findChildView(view, 2131363175)
                                                        if (container != null) {
                                                            missingId = 2131363233
                                                            val textView: TextView? =
                                                                ViewFinder.findChildView(view, 2131363233)
                                                            if (textView != null) {
                                                                missingId = 2131363356
                                                                val thirdActionButton: MaterialButton? =
                                                                    ViewFinder.findChildView(view, 2131363356)
                                                                if (thirdActionButton != null) {
                                                                    missingId = 2131363373
                                                                    val toolbar: MaterialToolbar? =
                                                                        ViewFinder.findChildView(view, 2131363373)
                                                                    if (toolbar != null) {
                                                                        missingId = 2131363375
                                                                        val motionLayout: MotionLayout? =
                                                                            ViewFinder.findChildView(view, 2131363375)
                                                                        if (motionLayout != null) {
                                                                            missingId = 2131363452
                                                                            val refreshView: PullToRefreshView? =
                                                                                ViewFinder.findChildView(view, 2131363452)
                                                                            if (refreshView != null) {
                                                                                // As in case 3, the root's ConstraintLayout cast
                                                                                // happens only after all sixteen lookups succeed.
                                                                                return FragmentJourneyResultsBinding(
                                                                                    view as ConstraintLayout, firstNodeButton,
                                                                                    divider, errorView, group, resultsList,
                                                                                    firstActionButton, secondNodeButton,
                                                                                    secondActionButton, container, textView,
                                                                                    thirdActionButton, toolbar, motionLayout,
                                                                                    refreshView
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
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Cases 23 and 24 both set the icon's content padding to zero on all four sides.
            23 -> {
                (o as IconItemBinding).icon.setContentPadding(0, 0, 0, 0)
                Unit
            }
            24 -> {
                (o as IconItemBinding).icon.setContentPadding(0, 0, 0, 0)
                Unit
            }
            25 -> {
                val view = o as View
                // Has the same shape and missingId handling as case 4 and differs only in the
                // binding it builds.
                var missingId = 2131362934
                val errorView: InlineErrorView? = ViewFinder.findChildView(view, 2131362333)
                if (errorView != null) {
                    val progressBar: MaterialProgressBar? = ViewFinder.findChildView(view, 2131362897)
                    if (progressBar != null) {
                        val list: RecyclerView? = ViewFinder.findChildView(view, 2131362934)
                        if (list != null) {
                            return FragmentSelectStopsBinding(view as FrameLayout, errorView, progressBar, list)
                        }
                    } else {
                        missingId = 2131362897
                    }
                } else {
                    missingId = 2131362333
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Returns whatever StripeLambdas.invoke1 returns for this name and JsonBuilder.
            26 -> StripeLambdas.invoke1("com.stripe.android.link.serialization.PopupPayload\$Companion\$PopupPayloadJson\$1", o as JsonBuilder)
            27 -> {
                val composeView = o as ComposeView
                // The single ComposeView serves as both the binding's root and its only view
                // field.
                DialogJourneyModeFiltersBinding(composeView, composeView)
            }
            // Any id not matched above, such as 29 or -1, reaches the else branch below and gets a
            // one-element list holding TransitStopType.Bus.
            28 -> 8
            else -> listOf(TransitStopType.Bus)
        }
    }
}
