/*
 * Shows one journey result: a start–end time range, the total duration, a horizontal strip of
 * segment icons and, when any segment has disruptions, the most severe one. Clicks on the row, on
 * the disruption row and on tapped segments are each mapped and pushed into the owning adapter's
 * clickSubject, so the screen listens to a single stream. On bind, the segment strip's scroll
 * position is restored from the adapter's expandedStates. The adapter saves it back when the row
 * is recycled, keyed by the item's describe() string.
 */
package app.dispatch2

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.ui.clicks
import app.events.Dispatcher
import app.delegate.TypedDelegate
import app.tickets4.TypedWrapper
import app.ui.binding.MultiViewBinding
import app.util2.describeJourney
import app.util2.ViewFinder
import app.util2.getSeverityColor
import app.util2.getSeverityIcon
import app.util2.loadDrawable
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import co.zenbevo.android.lib.ui.time.DurationFormat
import durations.DurationFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.time.Duration
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.DisruptionRowView
import travel.ticketless.app.ui.views.HorizontalCollectionView

class JourneyResultViewHolder(
    private val owner: JourneyResultsAdapter,
    view: View
) : SegmentRowViewHolder(view) {

    // Binds the row's child views, failing with the id of the first one missing
    val binding: MultiViewBinding = run {
        var missingId = 2131361937
        if (ViewFinder.findChildViewById(view, 2131361937) as Barrier? != null) {
            missingId = 2131362258
            val disruptionRow = ViewFinder.findChildViewById(view, 2131362258) as DisruptionRowView?
            if (disruptionRow != null) {
                missingId = 2131362653
                val segments = ViewFinder.findChildViewById(view, 2131362653) as HorizontalCollectionView?
                if (segments != null) {
                    missingId = 2131363094
                    if (ViewFinder.findChildViewById(view, 2131363094) as Space? != null) {
                        missingId = 2131363242
                        val times = ViewFinder.findChildViewById(view, 2131363242) as TextView?
                        if (times != null) {
                            missingId = 2131363256
                            val duration = ViewFinder.findChildViewById(view, 2131363256) as TextView?
                            if (duration != null) {
                                // The barrier and the space are only checked for presence and are
                                // not kept. The four kept views are read back through the
                                // binding's first to fourth properties with casts, so their types
                                // must match those reads.
                                return@run MultiViewBinding(
                                    view as ViewGroup,
                                    disruptionRow,
                                    segments,
                                    times,
                                    duration,
                                    1
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Set on each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: JourneyModel

    init {
        // Subscribed once per holder rather than per bind, so rebinding a recycled holder does not
        // add further row or disruption click subscriptions.
        binding.root.clicks()
            .map(Dispatcher(7, this))
            .subscribe(owner.clickSubject)

        (binding.first as DisruptionRowView).clicks()
            .map(TypedDelegate(8, this))
            .subscribe(owner.clickSubject)

        (binding.fourth as HorizontalCollectionView).apply {
            (getLayoutManager() as? LinearLayoutManager)?.apply {
                // Lets the strip's layout manager prefetch 8 segment views while the strip sits
                // inside the scrolling results list.
                initialPrefetchItemCount = 8
            }
            showClearButton = false
        }
    }

    override fun bind(item: JourneyResultItem2) {
        // Assumes this holder only ever receives JourneyResultItem entries; any other item throws
        // ClassCastException.
        model = (item as JourneyResultItem).model
        val jm = model
        val times = binding.second as TextView
        times.text = binding.root.context.getString(
            R.string.journey_details_start_end_time_range_formatter,
            jm.departureTime.format(owner.timeFormatter),
            jm.arrivalTime.format(owner.timeFormatter)
        )
        // Example: departure 08:15 and arrival 09:47 give a Duration of 92 minutes, which is
        // formatted with minutes as the unit.
        val formatter = DurationFormatter(2, binding.root.context)
        val interval = Duration.between(jm.departureTime, jm.arrivalTime)
        val duration = formatter.formatDuration(interval, DurationFormat.Unit.MINUTE)
        (binding.third as TextView).text = duration

        binding.root.apply {
            // The root's description repeats the visible times and duration and adds the journey
            // description, so a screen reader gets the whole row from one view.
            contentDescription = context.getString(
                R.string.journey_accessibility_description_formatter,
                jm.departureTime.format(owner.timeFormatter),
                jm.arrivalTime.format(owner.timeFormatter),
                duration,
                jm.describeJourney(context)
            )
        }

        (binding.fourth as HorizontalCollectionView).apply {
            viewPool = owner.layoutPool
            // A new SegmentsAdapter is built on every bind from this journey's segments. The
            // owner's shared pool lets strips in different rows reuse each other's segment views.
            adapter = SegmentsAdapter(context, owner.iconManager, jm.segments).apply {
                // Only events whose tapped flag is set pass the filter. They are delivered on the
                // main thread and then mapped into the owner's shared click stream.
                clicks
                    .filter(VisibilityFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(DispatchConsumer(0, this@JourneyResultViewHolder))
                    .map(TypedWrapper(8, this@JourneyResultViewHolder))
                    .subscribe(owner.clickSubject)
            }
            // Looks up the key by layoutPosition in the current list, the same way onViewRecycled
            // stores it. With no saved state the strip scrolls back to the start, so a reused
            // holder does not keep the previous row's scroll offset.
            val key = owner.currentList.getOrNull(this@JourneyResultViewHolder.layoutPosition)?.describe()
            when (val state = owner.expandedStates[key]) {
                null -> getLayoutManager()?.scrollToPosition(0)
                else -> getLayoutManager()?.onRestoreInstanceState(state)
            }
        }

        // Takes the disruption with the highest severity across all segments, and a null severity
        // ranks as Medium. On ties maxByOrNull keeps the first one found, and with no disruptions
        // at all the result is null.
        jm.segments
            .map { it.disruptions }
            .flatten()
            .maxByOrNull { it.severity ?: DisruptionSeverity.Medium }
            .also { disruption ->
                (binding.first as DisruptionRowView).apply {
                    when (disruption) {
                        null -> visibility = View.GONE
                        else -> {
                            // Uses the disruption's text, or its description when text is null.
                            disruptionText = disruption.text ?: disruption.description
                            disruptionColor = context.getColor(disruption.severity.getSeverityColor())
                            disruptionIcon = loadDrawable(disruption.severity.getSeverityIcon(), context)
                            // Visibility is set in both branches because holders are reused, so a
                            // row hidden for one journey must be shown again for the next.
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
    }

}
