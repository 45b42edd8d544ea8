/*
 * Shows one transit segment of a journey. bindModel fills in the departure time, the line colour,
 * the mode icon, the start stop, the summary, the custom links, the most severe disruption and an
 * expandable list of calling points from a JourneySegment. User actions leave the view through
 * three Rx streams: link URLs from the Compose overflow menu, taps on the disruption row, and stop
 * taps paired with a display name and a location. The expand button only toggles the list's
 * visibility. bindModel rebuilds the list's rows on each call and keeps whatever visibility the
 * list had.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import customlinks.AppOverflowMenu
import app.compose.ui.CustomLinkItem
import travel.ticketless.app.databinding.JourneySegmentDetailsBinding
import travel.ticketless.app.databinding.ViewRouteStopBinding
import html.parseHtml
import app.alerts.di.IconManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.alerts.ui.viewClicks
import app.alerts.JourneySegment
import app.alerts.startLocation
import travel.ticketless.app.R
import app.util2.ThemeColors
import app.util2.ThemeColors2
import app.util2.TransitStopIcons
import app.util2.compositeColorsOf
import app.util2.formatDuration
import app.util2.getSeverityColor
import app.util2.getSeverityIcon
import app.util2.loadDrawable
import app.util2.modeIconResource
import app.util2.postRelayout
import app.util2.setTintColor

/** View which displays a transit segment within journey details. */
class JourneySegmentDetailsTransitView(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * The pattern puts the hour and minute on one line and the AM/PM marker on a second line, with
     * a fixed US locale so the marker is AM or PM; for example 14:05 formats as "2:05" then "PM".
     */
    private val timeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("h:mm\na", Locale.US)
    }

    /**
     * The two-argument inflate is given this view as parent, so the inflated views are attached to
     * this ConstraintLayout.
     */
    private val binding = JourneySegmentDetailsBinding.inflate(
            LayoutInflater.from(context),
            this
    )

    /**
     * Receives the url of the tapped overflow menu item.
     */
    private val customLinkClicksSubject = PublishSubject.create<String>()
    /**
     * Created once at construction from disruptionRow, so the stream exists before any bindModel
     * call.
     */
    private val disruptionsClicksSubject = binding.disruptionRow.viewClicks()
    /**
     * Fed both by the start stop and by each calling point that has a location, with the shown
     * name as the first value.
     */
    val stopClicksSubject = PublishSubject.create<Pair<String, LocationModel>>()

    /**
     * Exposed as Observable so subscribers only receive events through these getters.
     */
    val customLinkClicks: Observable<String> get() = customLinkClicksSubject
    val disruptionsClicks: Observable<Unit> get() = disruptionsClicksSubject
    val stopClicks: Observable<Pair<String, LocationModel>> get() = stopClicksSubject

    /**
     * Compose state read inside setContent, so each assignment in bindModel recomposes the
     * overflow menu.
     */
    private var customLinkItemsState by mutableStateOf(emptyList<CustomLinkItem>())

    init {

        with(binding.buttonExpand) {
            val padding = resources.getDimensionPixelSize(R.dimen.default_padding)
            postRelayout(padding, padding, padding, padding)
            setOnClickListener {
                // Flips the list first so the icon choice below reads the new state: an open list
                // shows ic_expand_less.
                binding.callingPointsList.isVisible = !binding.callingPointsList.isVisible
                val icon = when {
                    binding.callingPointsList.isVisible -> R.drawable.ic_expand_less
                    else -> R.drawable.ic_expand_more
                }
                this.icon = icon.loadDrawable(context)
            }
        }

        binding.composeViewOverflow.setContent {
            // Only onViewItem forwards anything, emitting the tapped item's url;
            // provideLinkOnClick does nothing.
            AppOverflowMenu(items = customLinkItemsState, provideLinkOnClick = {}, onViewItem = { customLinkClicksSubject.onNext(it.url) })
        }
    }

    /**
     * Can be called repeatedly on the same view. A null timeLabelWidth keeps whatever width was
     * set before. A null iconOverlayRes hides the overlay. isLoading only blocks taps on the start
     * stop.
     */
    fun bindModel(
            model: JourneySegment,
            timeLabelWidth: Int?,
            iconOverlayRes: Int?,
            iconManager: IconManager,
            isLoading: Boolean,
    ) {
        val mode = model.mode
        // This colour tints the top and bottom lines and the mode background, and is the fallback
        // icon tint.
        val color = ThemeColors2.resolveColorInt(context, model.color, mode.isFixedRoute)

        with(binding) {
            textViewTime.text = model.departureTime.format(timeFormatter)
            if (timeLabelWidth != null) {
                textViewTime.layoutParams.width = timeLabelWidth
                textViewTime.invalidate()
            }

            iconOverlayRes?.let(imageViewIconOverlay::setTintColor)
            imageViewIconOverlay.isVisible = iconOverlayRes != null

            lineTop.setTintColor(color)
            lineBottom.setTintColor(color)
            viewModeBackground.setTintColor(color)

            val iconModel = mode.icon

            // A custom drawable is used only when the mode has an icon with an iconKey and
            // iconManager returns a factory for it; that factory is then called with the context.
            val iconDrawable = iconModel
                ?.iconKey
                ?.let(iconManager::drawableFor)

            if (iconDrawable != null) {
                // Use our custom drawable icon

                imageViewModeIcon.setImageDrawable(iconDrawable(context))
                // Clears any tint so the custom drawable keeps its own colours.
                imageViewModeIcon.setTintColor(null)

                // Falls back to grey_75 when the icon has no composite colour.
                val iconColor = iconModel?.let { compositeColorsOf(it) }?.resolveColor(context) ?: context.getColor(R.color.grey_75)
                viewModeBackground.backgroundTintList= ColorStateList.valueOf(iconColor)

            } else {
                // Use the platform icon

                val iconColor = iconModel?.let { compositeColorsOf(it) }?.resolveColor(context)

                imageViewModeIcon.setImageResource(mode.modeIconResource)
                // The platform icon gets a contrast colour against the icon colour, or the segment
                // colour when there is none; its background falls back to black_3.
                imageViewModeIcon.setTintColor(iconColor?.let { ThemeColors.getContrastColor(it, context) } ?: color)
                viewModeBackground.backgroundTintList= ColorStateList.valueOf(iconColor ?: context.getColor(R.color.black_3))
            }

            val startName = when (val start = model.start) {
                is JourneyNodeModel.CustomLocation -> start.customLocation.name
                is JourneyNodeModel.SimpleTransitStop -> start.name
                is JourneyNodeModel.Location -> start.name
                is JourneyNodeModel.TransitStop -> with(start.transitStop) {
                    // A stop indicator is appended in brackets; for example name "Main St" with
                    // indicator "B" gives "Main St (B)". Without an indicator the plain name is
                    // used.
                    stopIndicator?.let { "$name ($it)" } ?: name
                }
                is JourneyNodeModel.Place -> start.place.name
                is JourneyNodeModel.Unknown -> null
            }

            with(textViewStopStart) {
                // Set stop name
                text = startName

                // Set OnClickListener
                setOnClickListener {
                    // Emits only when the segment has a start location; a null start name (Unknown
                    // node) is sent as an empty string.
                    model.startLocation?.let { stopClicksSubject.onNext(startName.orEmpty() to it) }
                }
                // While loading, the listener stays set, but the text is neither clickable nor
                // focusable.
                isClickable = !isLoading
                isFocusable = !isLoading
            }

            // Set description
            textViewSummary.text = model.summary?.parseHtml()

            // Set custom links
            customLinkItemsState = model.customLinks?.map { link ->
                CustomLinkItem(link.label, TransitStopIcons.getCustomLinkIconRes(link), link.url)
            }.orEmpty()

            // Update disruption view
            with(binding.disruptionRow) {
                // Ranks by severity and treats a missing severity as Medium; on a tie the first
                // disruption wins, and an empty list hides the row.
                val disruption = model.disruptions.maxByOrNull { it.severity ?: DisruptionSeverity.Medium }
                if (disruption != null) {
                    // The summary is preferred and the description is the fallback.
                    disruptionText = disruption.summary ?: disruption.description
                    disruptionColor = context.getColor(disruption.severity.getSeverityColor())
                    disruptionIcon = disruption.severity.getSeverityIcon().loadDrawable(context)
                    this.isVisible = true
                } else {
                    this.isVisible = false
                }
            }

            val callingPoints = model.callingPoints

            // A null or empty list shows the static label with the formatted duration, hides the
            // expand button and the list, and shows the separator line instead.
            if (callingPoints.isNullOrEmpty()) {

                // Disable calling points

                textViewCPLabel.text = textViewCPLabel.context.getString(R.string.calling_points_label).format(model.formatDuration(textViewCPLabel.context))
                textViewCPLabel.isVisible = true
                buttonExpand.isVisible = false
                callingPointsList.isVisible = false
                viewNoCallingPointsHr.isVisible = true

            } else {

                // Enable calling points

                buttonExpand.isVisible = true
                // Re-syncs the icon with the list's current visibility, because that visibility
                // carries over between binds.
                buttonExpand.icon = if (callingPointsList.isVisible) R.drawable.ic_expand_less.loadDrawable(buttonExpand.context) else R.drawable.ic_expand_more.loadDrawable(buttonExpand.context)
                // The chosen text is formatted once more with the duration
                buttonExpand.text = (if (mode.isFixedRoute) {
                            // The quantity counts one more than the calling points; for example 3
                            // calling points select the plural form for 4. The result is then
                            // formatted again with the duration.
                            buttonExpand.context.getString(R.string.calling_points_button_text_plural_transit, buttonExpand.resources.getQuantityString(R.plurals.calling_points_count, callingPoints.size + 1, callingPoints.size + 1), model.formatDuration(buttonExpand.context))
                        } else {
                            buttonExpand.resources.getString(R.string.calling_points_button_text)
                        }).format(model.formatDuration(buttonExpand.context))
                textViewCPLabel.isVisible = false
                viewNoCallingPointsHr.isVisible = false
                // Drops the rows from an earlier bind so rebinding does not duplicate them.
                callingPointsList.removeAllViews()

                // Each row is inflated without a parent and appended, so the rows keep the order
                // of callingPoints.
                callingPoints.forEach { stopPoint ->
                    val callingPointBinding = ViewRouteStopBinding.inflate(LayoutInflater.from(context), null, false)

                    val lineColor = ThemeColors2.resolveColorInt(context, model.color, mode.isFixedRoute)
                    // The row's icon background, icon tint and top line all use the segment
                    // colour.
                    callingPointBinding.viewRouteStopIconBackground.setBackgroundColor(lineColor)
                    callingPointBinding.childStopIcon.setTintColor(lineColor)
                    callingPointBinding.topLine.setBackgroundColor(lineColor)

                    val textViewStopName = callingPointBinding.childStopName
                    // The name is parsed as HTML, and the same parsed text is used as the name in
                    // stop click events.
                    val stopName = stopPoint.name.parseHtml()
                    textViewStopName.text = stopName
                    stopPoint.location?.let { location ->
                        val typedValue = TypedValue()
                        // Resolves the theme's selectableItemBackground so a tappable stop name
                        // shows ripple feedback as its foreground.
                        context.theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true)
                        val background = context.getDrawable(typedValue.resourceId)
                        textViewStopName.apply {
                            this.isClickable = true
                            this.isFocusable = true
                            this.foreground = background
                            this.setOnClickListener {
                                stopClicksSubject.onNext(stopName.toString() to location)
                            }
                        }
                    } ?: textViewStopName.apply {
                        // A stop without a location gets no feedback, no focus and no listener.
                        this.isClickable = false
                        this.isFocusable = false
                        this.foreground = null
                        this.setOnClickListener(null)
                    }

                    // Adds the finished row to the end of the calling points list.
                    callingPointsList.addView(callingPointBinding.root)
                }
            }
        }
    }
}
