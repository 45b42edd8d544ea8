/*
 * Renders one mobility leg of a journey as a row: departure time, start stop, a Compose list of
 * custom links, distance and duration, and an optional disruption banner. Callers call bind for
 * each segment, and it pushes the model's values into the inflated child views and into a Compose
 * state that the link list reads. Clicks on the stop title, the links and the disruption row are
 * sent out through Rx observables. onDraw then uses the laid-out positions of the icon and the
 * link list to draw a vertical dotted connector.
 */
package travel.ticketless.app.ui.views

import app.alerts.JourneySegment
import app.alerts.startLocation
import app.alerts.ui.formatDistance
import app.alerts.ui.viewClicks
import app.compose.ui.CustomLinkItem
import app.alerts.ui.LinkList
import app.ui.binding.StopPickerBinding
import app.util2.formatDuration
import app.util2.TransitStopIcons
import app.util2.modeIconResource
import app.util2.getSeverityColor
import app.util2.getSeverityIcon
import app.util2.loadDrawable
import app.util2.setTintColor
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import co.zenbevo.android.lib.location.LocationModel
import distance.DistanceContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import kotlin.LazyThreadSafetyMode
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sqrt
import travel.ticketless.app.R
import org.koin.core.component.KoinComponent

/**
 * Displays a mobility journey segment: the departure time, the mode icon, the start stop,
 * custom links, the distance and duration, and any disruption. A dotted line is drawn from
 * below the mode icon down past the custom links.
 */
internal class JourneySegmentDetailsMobilityView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), KoinComponent {

    /**
     * Resolved from Koin on first use, which is the first bind call, not at construction.
     */
    private val distanceFormatter: DistanceContext by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(DistanceContext::class, null, null)
    }

    private val timeFormatter: DateTimeFormatter by lazy {
        // Renders a 21:05 departure as "9:05PM" in an English locale.
        DateTimeFormatter.ofPattern("h:mma")
    }

    private val viewBinding: StopPickerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.geolocation_load_view, this)
        // contentView must be a ComposeView and closeView a DisruptionRowView, because later code
        // casts them to those types.
        viewBinding = StopPickerBinding(this, findViewById<ComposeView>(R.id.contentView), findViewById(R.id.iconView),
            findViewById(R.id.actionView), findViewById(R.id.titleText), findViewById(R.id.detailView),
            findViewById<DisruptionRowView>(R.id.closeView), findViewById(R.id.subtitleText))
    }

    /**
     * This is Compose state, so each assignment in bind recomposes the LinkList set up in the
     * second init block.
     */
    private var customLinkItemsState by mutableStateOf(emptyList<CustomLinkItem>())

    private val customLinkClickSubject = PublishSubject.create<String>()

    val customLinkClicks: Observable<String>
        get() = customLinkClickSubject

    private val stopClickSubject = PublishSubject.create<Pair<String, LocationModel?>>()

    val stopClicks: Observable<Pair<String, LocationModel?>>
        get() = stopClickSubject

    private val dotPaint: Paint = Paint().apply {
        this.color = context.getColor(R.color.icon_grey)
        this.style = Paint.Style.FILL
        this.isAntiAlias = true
    }

    /**
     * Reads viewBinding, so this declaration must stay after the first init block. Property
     * initializers and init blocks run in source order.
     */
    private val disruptionClickSource = viewBinding.closeView.viewClicks()

    fun bind(
        model: JourneySegment,
        detailWidth: Int?,
        iconVisible: Boolean,
        tintColor: Int?,
        shortUnits: Boolean,
        isInactive: Boolean
    ) {
        with(viewBinding.detailView as TextView) {
            text = model.departureTime.format(timeFormatter)
            // The width is changed only when the caller passes one. Otherwise the layout's width
            // is kept.
            detailWidth?.let {
                layoutParams.width = it
                this.invalidate()
            }

        }

        (viewBinding.actionView as ImageView).apply {
            if (tintColor != null) {
                setTintColor(tintColor)
            }
            // With no tint, the action icon takes no space, instead of showing untinted.
            this.visibility = if (tintColor == null) GONE else VISIBLE
        }

        // INVISIBLE keeps the icon's position, which onDraw uses as the start of the dotted line
        viewBinding.iconView.visibility = if (iconVisible) VISIBLE else INVISIBLE

        val startStop = model.start.name

        viewBinding.titleText.apply {
            text = startStop
            setOnClickListener {
                // A null stop name is sent as an empty string, paired with the segment's start
                // location.
                stopClickSubject.onNext(startStop.orEmpty() to model.startLocation)
            }
            // The listener stays attached, but inactive rows ignore taps and cannot take focus.
            this.isClickable = !isInactive
            this.isFocusable = !isInactive
        }

        // A null link list becomes empty, so LinkList renders no items.
        customLinkItemsState =
            model.customLinks?.map { CustomLinkItem(it.label, TransitStopIcons.getCustomLinkIconRes(it), it.url) }
                ?: emptyList()

        viewBinding.subtitleText.let {
            it.setCompoundDrawablesWithIntrinsicBounds(
                model.mode.modeIconResource
                    .loadDrawable(it.context),
                null,
                null,
                null
            )
            // The distance_leg resource receives the formatted distance first and the duration
            // second.
            it.text = String.format(
                it.context.getString(R.string.distance_leg),
                distanceFormatter.formatDistance(model.distance.toFloat(), shortUnits),
                model.formatDuration(it.context)
            )
        }

        with(viewBinding.closeView as DisruptionRowView) {
            val disruption = model.displayDisruption
            if (disruption != null) {
                // The summary is shown when present. Otherwise the full description is used.
                disruptionText = disruption.summary ?: disruption.description
                disruptionColor = context.getColor(disruption.severity.getSeverityColor())
                disruptionIcon = disruption.severity.getSeverityIcon().loadDrawable(context)
                visibility = View.VISIBLE
            } else {
                // GONE collapses the row, so segments without a disruption leave no gap.
                visibility = View.GONE
            }
        }
    }

    // Draws evenly spaced dots from below the mode icon down to below the custom links
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val topAnchorXCenter =
            (viewBinding.iconView.x + (viewBinding.iconView.width / 2f))
        val startY =
            viewBinding.iconView.bottom - resources.getDimension(R.dimen.bullet_offset)
        val endY =
            (viewBinding.contentView.bottom + resources.getDimension(R.dimen.usage_info_margin)).toFloat()
        val dotSpacing = resources.getDimension(R.dimen.bullet_spacing)
        // Both endpoints share one x, so xDiff is 0 and the dots fall in a straight vertical line.
        val xDiff = topAnchorXCenter - topAnchorXCenter
        val yDiff = endY - startY
        // For a 100px gap and 10px spacing, count is floor(10) - 1 = 9, so yDelta is about 11.1px.
        // The loop below then draws 8 dots at startY + 11.1·k for k = 1 to 8. If the gap is
        // shorter than two spacings, count is at most 1 and nothing is drawn.
        val count = floor((sqrt((yDiff * yDiff + xDiff * xDiff).toDouble())) / dotSpacing) - 1
        val xDelta = xDiff / count
        val yDelta = yDiff / count

        (topAnchorXCenter + xDelta).let { startX ->
            (startY + yDelta).let { startY ->
                var pointX = startX
                // Starting one delta below startY keeps the first dot off the icon's edge.
                var pointY = startY
                val points: MutableList<Pair<Float, Float>> = mutableListOf()
                for (i in 1 until count.roundToInt()) {
                    points.add(pointX.toFloat() to pointY.toFloat())
                    pointX += xDelta
                    pointY += yDelta
                }
                points.toList().forEach {
                    canvas.drawCircle(
                        it.first,
                        it.second,
                        resources.getDimension(R.dimen.bullet_size),
                        dotPaint
                    )
                }
            }
        }
    }

    /**
     * Emits once for each click on the disruption row.
     */
    val disruptionsClicks: Observable<Unit>
        get() = disruptionClickSource

    init {
        // ViewGroups skip onDraw by default, and this call is what lets the dotted line render.
        setWillNotDraw(false)

        (viewBinding.contentView as ComposeView).setContent {
            // Link taps are sent out as the item's URL string through customLinkClicks.
            LinkList(
                items = customLinkItemsState,
                onCustomLinkClick = { item ->
                    customLinkClickSubject.onNext(item.url)
                }
            )
        }
    }
}
