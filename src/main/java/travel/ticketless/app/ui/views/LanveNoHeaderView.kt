/*
 * Renders a journey summary header with a destination label, the total duration, departure and
 * arrival labels worded for today, tomorrow or another date, and a horizontal segment list whose
 * adapter is supplied by callers. Construction inflates the layout, checks that eleven child views
 * exist and binds five of them. It then sets elevation, a background through
 * ViewUtils.applyElevationBackground, padding and focusability, and tunes the segment list.
 * set(model) fills the labels and builds a content description from the same times and duration,
 * with formatTimeLabel choosing each label's format string.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.ui.time.DurationFormat
import durations.DurationFormatter
import travel.ticketless.app.R
import app.util2.describeJourney
import app.util2.StringFormatUtils
import app.util2.toStyledSpannable
import app.util2.UiTimeUtils
import androidx.viewbinding.ViewBindings
import util.ViewUtils
import app.ui.binding.LanveNoBinding
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class LanveNoHeaderView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Both formatters are lazy and read their patterns from string resources on first use;
     * dateTimeFormatter is used only for times that are neither today nor tomorrow.
     */
    private val timeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(context.getString(R.string.time_formatter))
    }
    private val dateTimeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(context.getString(R.string.date_time_formatter))
    }

    @JvmField
    val binding: LanveNoBinding

    /**
     * A pass-through to the segment list's adapter, returning whatever setSegmentsAdapter last
     * set, or null.
     */
    fun getSegmentsAdapter(): RecyclerView.Adapter<*>? =
        (binding.footerView as HorizontalCollectionView).adapter

    init {
        LayoutInflater.from(context).inflate(2131558776, this)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131361908
        var inflated: LanveNoBinding? = null
        // Each lookup runs only after the previous view was found, and missingId is advanced just
        // before each one, so the exception names the first absent view.
        val arrivalView = ViewBindings.findChildViewById(this, 2131361908) as TextView?
        if (arrivalView != null) {
            missingId = 2131361927
            if ((ViewBindings.findChildViewById(this, 2131361927) as Barrier?) != null) {
                missingId = 2131362231
                val departureView = ViewBindings.findChildViewById(this, 2131362231) as TextView?
                if (departureView != null) {
                    missingId = 2131362246
                    val originView = ViewBindings.findChildViewById(this, 2131362246) as TextView?
                    if (originView != null) {
                        missingId = 2131362247
                        if ((ViewBindings.findChildViewById(this, 2131362247) as TextView?) != null) {
                            missingId = 2131362298
                            val durationView = ViewBindings.findChildViewById(this, 2131362298) as TextView?
                            if (durationView != null) {
                                missingId = 2131362461
                                if ((ViewBindings.findChildViewById(this, 2131362461) as Guideline?) != null) {
                                    missingId = 2131362469
                                    if ((ViewBindings.findChildViewById(this, 2131362469) as ImageView?) != null) {
                                        missingId = 2131362653
                                        val segmentsView = ViewBindings.findChildViewById(
                                            this,
                                            2131362653
                                        ) as HorizontalCollectionView?
                                        if (segmentsView != null) {
                                            missingId = 2131363110
                                            if ((ViewBindings.findChildViewById(this, 2131363110) as Space?) != null) {
                                                missingId = 2131363115
                                                if ((ViewBindings.findChildViewById(this, 2131363115) as Space?) != null) {
                                                    inflated = LanveNoBinding(
                                                        this, arrivalView, departureView,
                                                        originView, durationView, segmentsView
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
        // Throwing here means every later use of binding in this class can rely on it being set.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        // The lambda maps a flag to a colour resource: true gives select_background and false
        // gives default_background.
        elevation = resources.getDimension(R.dimen.elevation)
        ViewUtils.applyElevationBackground(this) {
            if (it) {
                R.color.select_background
            } else {
                R.color.default_background
            }
        }

        // Horizontal padding uses the global content padding, and vertical padding uses the
        // smaller text padding.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.global_content_padding),
            resources.getDimensionPixelSize(R.dimen.text_content_padding_small),
            resources.getDimensionPixelSize(R.dimen.global_content_padding),
            resources.getDimensionPixelSize(R.dimen.text_content_padding_small)
        )
        // Lets children, such as the segment list, draw into the padding area instead of being cut
        // at its edge.
        clipToPadding = false

        // Focusable so the header can take focus as one unit; the contentDescription built in set
        // describes the whole journey.
        isFocusable = true

        ((binding.footerView as HorizontalCollectionView).getLayoutManager() as? LinearLayoutManager)?.apply {
            // initialPrefetchItemCount matters only when this list is nested inside another
            // RecyclerView, and the safe cast skips the setting when the layout manager is missing
            // or not linear.
            initialPrefetchItemCount = 8
        }
        (binding.footerView as HorizontalCollectionView).showClearButton = false
    }

    /**
     * Checks today first, then tomorrow, and otherwise uses fallbackFormat. Today and tomorrow
     * insert only the clock time, while any other day inserts the full date and time. The inserted
     * value is styled with the given size, colour and the roboto_condensed_normal font before
     * being placed into the format string. For example, a time today goes into todayFormat, and
     * the same time two days later goes into fallbackFormat with dateTimeFormatter's text.
     */
    fun formatTimeLabel(
        time: ZonedDateTime, todayFormat: Int, tomorrowFormat: Int,
        fallbackFormat: Int, textSize: Float, textColor: Int
    ): SpannedString {
        // Computed before the day check, although the fallback branch formats with
        // dateTimeFormatter instead.
        val segmentTime = time.format(timeFormatter)

        return when {
            UiTimeUtils.isToday(time) -> {
                StringFormatUtils.formatSpanned(
                    context.getString(todayFormat),
                    segmentTime.toStyledSpannable(
                        context, textSize,
                        textColor, R.font.roboto_condensed_normal
                    )
                )
            }

            UiTimeUtils.isTomorrow(time) -> {
                StringFormatUtils.formatSpanned(
                    context.getString(tomorrowFormat),
                    segmentTime.toStyledSpannable(
                        context, textSize,
                        textColor, R.font.roboto_condensed_normal
                    )
                )
            }

            else -> {
                StringFormatUtils.formatSpanned(
                    context.getString(fallbackFormat),
                    time.format(dateTimeFormatter).toStyledSpannable(
                        context, textSize,
                        textColor, R.font.roboto_condensed_normal
                    )
                )
            }
        }
    }

    fun set(model: JourneyModel) {
        // The label uses the end of the first segment. Place and TransitStop use their nested
        // names, any other node uses its own name, and an empty segment list gives an empty label.
        binding.labelText.text = when (val end = model.segments.firstOrNull()?.end) {
            is co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel.Place ->
                end.place.name

            is co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel.TransitStop ->
                end.transitStop.name

            else -> end?.name ?: ""
        }

        // The duration runs from departure to arrival, so 08:15 to 09:05 gives 50 minutes,
        // formatted with MINUTE as the unit. The departure and arrival labels below pass their own
        // view's text size and colour, so the inserted time matches that view's style.
        val duration = DurationFormatter(2, context).format(
            Duration.between(model.departureTime, model.arrivalTime),
            DurationFormat.Unit.MINUTE
        )
        (binding.headerView as TextView).text = duration

        (binding.actionView as TextView).let { text ->
            text.text = formatTimeLabel(
                model.departureTime, R.string.depart_future_today,
                R.string.depart_future_tomorrow, R.string.depart_future_other_day,
                text.textSize, text.currentTextColor
            )
        }
        (binding.bodyView as TextView).let { text ->
            text.text = formatTimeLabel(
                model.arrivalTime, R.string.depart_arrival_today,
                R.string.depart_arrival_tomorrow, R.string.depart_arrival_other_day,
                text.textSize, text.currentTextColor
            )
        }
        // The cast requires the binding's container to be a LanveNoHeaderView, and its context
        // supplies the description's strings.
        val container = binding.container as LanveNoHeaderView
        // The description uses plain timeFormatter times without the today or tomorrow wording,
        // recomputes the same duration and ends with describeJourney's text; it is set on this
        // view.
        contentDescription = container.context.getString(
            R.string.journey_plan_card_content_description,
            model.departureTime.format(timeFormatter),
            model.arrivalTime.format(timeFormatter),
            DurationFormatter(2, container.context).format(
                Duration.between(model.departureTime, model.arrivalTime),
                DurationFormat.Unit.MINUTE
            ),
            model.describeJourney(container.context)
        )
    }

    /**
     * Passing null detaches the segment list's adapter.
     */
    fun setSegmentsAdapter(adapter: RecyclerView.Adapter<*>?) {
        (binding.footerView as HorizontalCollectionView).adapter = adapter
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
