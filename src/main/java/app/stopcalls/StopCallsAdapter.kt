/*
 * Binds a trip's stop calls into list rows, and ListAdapter diffs each new list using a config
 * built from the coroutine config and StopCallItemComparator. swapData submits a list, and when a
 * non-empty list is already showing it emits the index of the first unpassed call on subject. Each
 * bind works out the row's place on the drawn line from its position, and reads selectedStopId,
 * timeWidth and colorAttr at that moment, so a change to those shows only in rows bound
 * afterwards. Passed calls are dimmed and drop their estimate marker, and each row gets a click
 * listener carrying two actions for its item.
 */
package app.stopcalls

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import app.executors.CoroutineConfig
import app.util2.ThemeColors
import app.util2.DiffConfigFactory
import app.util2.IconResolver as DrawableUtils
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import travel.ticketless.app.R
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import utils.resolveColor

/**
 * swapData comes from StopCallsEvents; everything else is the usual ListAdapter create-and-bind
 * cycle.
 */
class StopCallsAdapter(config: CoroutineConfig) :
    ListAdapter<StopCallsContract.StopCallItem, StopCallViewHolder>(
        DiffConfigFactory.create(
            config,
            StopCallItemComparator
        )
    ),
    StopCallsEvents
{

    // A BehaviorSubject replays its latest value to each new subscriber: the position the list
    // scrolls to, the first call not yet passed of each list after the first.
    val subject = BehaviorSubject.create<Int>()

    /** The rows' menu actions (show a stop on the map, its live times). */
    val events = PublishSubject.create<Any>()

    // later must be read before submitList, because once the new list is committed currentList is
    // non-empty even on the first call. Example: a later list of [passed, passed, unpassed] emits
    // 2, while a list where every call is passed gives -1 and emits nothing.
    override fun swapData(stopCalls: List<StopCallsContract.StopCallItem>) {
        // The first list fades in (the sheet cancels its fade-in on a scroll); later lists scroll.
        val later = currentList.isNotEmpty()
        submitList(stopCalls)
        val next = stopCalls.indexOfFirst { !it.isPassed }
        if (later && next >= 0) subject.onNext(next)
    }

    // Compared with each row's stopId on bind; the matching row gets the selected icon and bold
    // text.
    var selectedStopId: String? = null
    // When set, every row's time text gets this fixed width in pixels, so the column lines up;
    // null keeps the layout's own width.
    var timeWidth: Int? = null
    // Theme attribute resolved with resolveColor on each bind to tint the row icons and both stop
    // circle layers.
    var colorAttr: Int? = null
    var highlighted: Boolean = false

    // viewType is ignored, so every row inflates item_row and uses the same holder type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopCallViewHolder {
        return StopCallViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: StopCallViewHolder, position: Int) {
        val stopCallItem = getItem(position)
        // Example with 3 items: position 0 is START, 1 is SEGMENT and 2 is END. A single item is
        // END, because START needs more than one item.
        val type =
            when {
                position == 0 && itemCount > 1 -> StopCallType.START
                position == itemCount - 1 -> StopCallType.END
                else -> StopCallType.SEGMENT
            }

        val currentStopId = selectedStopId
        val timeWidth = this.timeWidth

        with(holder.binding) {
            val stopCall: StopCallModel = stopCallItem.stopCall
            val passed: Boolean = stopCallItem.isPassed

            // Invisible rather than gone keeps the column aligned when other rows show an estimate.
            fourthView.visibility = if (stopCall.isRti && !passed) {
                View.VISIBLE
            } else {
                // Scans the whole current list on each bind, so the cost grows with the list
                // length.
                val item = holder.listener.currentList.any { it.stopCall.isRti }

                if (item) {
                    View.INVISIBLE
                } else {
                    View.GONE
                }
            }

            val stopCode = stopCall.stopName
            secondTextView.text = stopCode

            val eventTime: ZonedDateTime? = stopCall.expected

            // Uses the device locale's short time style in the time's own zone; a null expected
            // time leaves the text null.
            val timeString = eventTime?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(eventTime.zone))
            firstTextView.text = timeString

            // Applied only when set, so a null timeWidth leaves whatever width the view already
            // has.
            if (timeWidth != null) {
                firstTextView.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.width = timeWidth
                }
            }

            val alertColor = resolveColor(rootLayout.context, holder.listener.colorAttr)

            // Every icon the holder lists gets the same resolved color.
            holder.icons.forEach { it.imageTintList = ColorStateList.valueOf(alertColor) }

            val stopId = stopCall.stopId
            val stopSelected = stopId == currentStopId

            // Both branches tint the same two layers, the circle with the alert color and its
            // background with the contrast color ThemeColors picks for it. Only the drawable and
            // the text style differ between them.
            if (stopSelected) {
                (thirdView as ImageView).setImageDrawable(
                    DrawableUtils.loadDrawable(R.drawable.ic_stop_selected, rootLayout.context)?.apply {
                        tintLayer(this, R.id.stop_circle, alertColor)
                        tintLayer(this, R.id.stop_circle_background, ThemeColors.getContrastColor(alertColor, thirdView.context))
                    }
                )
                secondTextView.apply {
                    setTextAppearance(R.style.TextMediumBold)
                    // Set after setTextAppearance, because a style's own text color would
                    // otherwise replace it.
                    setTextColor(context.getColor(R.color.matte))
                }
            } else {
                (thirdView as ImageView).setImageDrawable(
                    DrawableUtils.loadDrawable(R.drawable.ic_stop, rootLayout.context)?.apply {
                        tintLayer(this, R.id.stop_circle, alertColor)
                        tintLayer(this, R.id.stop_circle_background, ThemeColors.getContrastColor(alertColor, thirdView.context))
                    }
                )
                secondTextView.apply {
                    setTextAppearance(R.style.TextMedium)
                    setTextColor(context.getColor(R.color.matte))
                }
            }

            // Actions of kind 0 and 1 for this row; the click listener also learns whether the
            // stop is selected.
            val handler = StopCallEventAction(holder.listener, stopCallItem, 0)

            val action = StopCallEventAction(holder.listener, stopCallItem, 1)

            rootLayout.setOnClickListener(
                StopCallsMenuClickListener(holder.listener, stopSelected, handler, action)
            )

            // Example: a live, unpassed call reads as the name, a comma, the estimated-time label,
            // a colon and the short time. With no expected time, only the name and comma remain.
            rootLayout.contentDescription = StringBuilder().apply {
                this.append(stopCode)
                this.append(", ")

                eventTime?.run {
                    val stringEventTime =
                        format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(zone))

                    stringEventTime?.let {
                        append(
                            rootLayout.context.getString(
                                when (stopCall.isRti && !passed) {
                                    true -> R.string.accessibility_estimated_time
                                    else -> R.string.accessibility_timetabled_time
                                }
                            )
                        )
                        append(": ")
                        append(stringEventTime)
                    }
                }
            }.toString()

            // Passed calls drop to 38% opacity; thirdView keeps full opacity.
            val alpha = if (passed) 0.38F else 1F

            fourthView.alpha = alpha
            secondTextView.alpha = alpha
            firstView.alpha = alpha
            firstTextView.alpha = alpha

            // A one-row list is END, so its first icon stays visible and only the last one is
            // hidden.
            holder.icons.first().visibility =
                if (type == StopCallType.START) View.INVISIBLE else View.VISIBLE
            holder.icons.last().visibility =
                if (type == StopCallType.END) View.INVISIBLE else View.VISIBLE
            secondView.visibility = if (type == StopCallType.END) View.GONE else View.VISIBLE
        }
    }

    /** A row's place on the line drawn through the calls: the first, one between, or the last. */
    enum class StopCallType { START, SEGMENT, END }

    companion object {

        /**
         * Returns null without tinting when the drawable is not a LayerDrawable. mutate() gives
         * the layer its own state, so the tint does not reach other drawables loaded from the same
         * resource.
         */
        @JvmStatic
        fun tintLayer(
            drawable: Drawable,
            layer: Int,
            @ColorInt color: Int,
        ): LayerDrawable? {
            return (drawable as? LayerDrawable)?.apply {
                findDrawableByLayerId(layer).mutate().setTint(color)
            }
        }
    }
}
