/*
 * Shows the destination of one journey segment: a formatted time, an optional tinted icon, the
 * stop name and a subtitle holding an address or route names. Construction inflates the layout,
 * checks that eight child views exist, keeps four of them in the binding and sets a minimum
 * height. bindSegmentDetails then fills all four bound views from a time and a JourneyNodeModel.
 * The name view receives a StopClickListener built from this view, the binding and the node, and
 * stopClicks exposes stopClickSubject as an Observable.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.StopClickListener
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import app.util2.ImageLoadingUtils
import app.util2.RouteUtils.distinctRoutes
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiViewBinding
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class JourneySegmentDetailsDestinationView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Lazy, so the pattern string is read from resources on the first format call rather than
     * during construction.
     */
    private val timeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(context.getString(R.string.time_formatter))
    }

    @JvmField
    val binding: MultiViewBinding

    @JvmField
    val stopClickSubject: PublishSubject<Pair<String, LocationModel>>
    /**
     * This is a read-only view of a PublishSubject, so subscribers receive only items emitted
     * after they subscribe, with no replay.
     */
    val stopClicks: Observable<Pair<String, LocationModel>> get() = stopClickSubject

    init {
        LayoutInflater.from(context).inflate(2131558777, this)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131361909
        var inflated: MultiViewBinding? = null
        // Views that get no local variable below are only checked for presence and are not kept in
        // the binding.
        val timeView = ViewBindings.findChildViewById(this, 2131361909) as TextView?
        if (timeView != null) {
            missingId = 2131362240
            val nameView = ViewBindings.findChildViewById(this, 2131362240) as TextView?
            if (nameView != null) {
                missingId = 2131362241
                if ((ViewBindings.findChildViewById(this, 2131362241) as ImageView?) != null) {
                    missingId = 2131362243
                    if ((ViewBindings.findChildViewById(this, 2131362243) as ImageView?) != null) {
                        missingId = 2131362244
                        val iconView = ViewBindings.findChildViewById(this, 2131362244) as ImageView?
                        if (iconView != null) {
                            missingId = 2131363089
                            if ((ViewBindings.findChildViewById(this, 2131363089) as Space?) != null) {
                                missingId = 2131363102
                                if ((ViewBindings.findChildViewById(this, 2131363102) as Space?) != null) {
                                    missingId = 2131363166
                                    val routesView = ViewBindings.findChildViewById(this, 2131363166) as TextView?
                                    if (routesView != null) {
                                        inflated = MultiViewBinding(this, timeView, nameView, iconView, routesView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        // Created once per view, so subscriptions survive repeated bindSegmentDetails calls.
        stopClickSubject = PublishSubject.create()
        minHeight = resources.getDimensionPixelSize(R.dimen.segment_view_min_height)
    }

    /**
     * Every bound view's content and visibility is overwritten on each call, so nothing from an
     * earlier node remains, except the time view's width, which changes only when timeWidth is
     * non-null.
     */
    fun bindSegmentDetails(
        time: ZonedDateTime,
        node: JourneyNodeModel,
        timeWidth: Int?,
        imageTintResource: Int?,
        hideSeeMap: Boolean
    ) {
        (binding.second as TextView)
            .apply { text = time.format(timeFormatter) }
            .also { view ->
                if (timeWidth != null) {
                    // Mutates the existing layout params in place to a pixel width; a null
                    // timeWidth keeps whatever width was there before.
                    view.layoutParams.width = timeWidth
                    view.invalidate()
                }
            }

        (binding.first as ImageView)
            .apply {
                // The tint is applied only when a resource is given, and a null resource hides the
                // icon entirely.
                if (imageTintResource != null) {
                    ImageLoadingUtils.applyTint(this, imageTintResource)
                }
                visibility = if (imageTintResource != null) View.VISIBLE else View.GONE
            }

        (binding.third as TextView)
            .apply {
                text = node.name
                // setOnClickListener makes the view clickable, so clickability is set after it;
                // otherwise a true hideSeeMap would be undone.
                setOnClickListener(StopClickListener(this@JourneySegmentDetailsDestinationView, binding, node, 0))
                isClickable = hideSeeMap.not()
                isFocusable = hideSeeMap.not()
            }

        // A Place shows its address. A TransitStop joins its route names, so routes named 10 and
        // 22 give "10, 22", while no routes give a blank string that becomes null. Any other node
        // type gets null.
        val subtitleText = when (node) {
            is JourneyNodeModel.Place -> node.place.address
            is JourneyNodeModel.TransitStop -> node.transitStop.routes.distinctRoutes()
                .joinToString(", ") { it.name }
                .ifBlank { null }

            else -> null
        }

        (binding.fourth as TextView)
            .apply {
                text = subtitleText
                // The view is hidden for null or blank text, so a Place with a blank address shows
                // no subtitle row.
                visibility = if (subtitleText.isNullOrBlank()) View.GONE else View.VISIBLE
            }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
