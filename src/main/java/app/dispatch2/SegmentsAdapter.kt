/*
 * Feeds a journey row's horizontal segment strip. Each segment becomes an icon item, with a
 * separator at each end, and each item's itemType.kind picks one of three holder kinds. Both lists
 * are built lazily on first access and never change afterwards, so different segments need a new
 * adapter. The journey row subscribes to the clicks subject, and kind 2 views pass their touches
 * to SegmentTouchListener.
 */
package app.dispatch2

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.alerts.di.IconManager
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import io.reactivex.rxjava3.subjects.PublishSubject

class SegmentsAdapter(
    val context: Context,
    val iconManager: IconManager,
    val segments: List<JourneySegmentModel>
) : RecyclerView.Adapter<ViewHolderBase>() {

    val clicks = PublishSubject.create<SegmentTapEvent>()

    /** The rows' touch listeners (SegmentTouchListener) hand their events to this detector. */
    @JvmField
    val gestureDetector = lazy { GestureDetector(context, TouchGestureListener(this)) }

    private val iconItems by lazy {
        segments.map {
            IconItemFactory.fromSegment(context, it, iconManager, false)
        }
    }

    /**
     * Example: two segments give four items, namely separator, icon, icon and separator. With no
     * segments only the two separators remain.
     */
    private val items by lazy {
        mutableListOf<JourneySegmentItem>().apply {
            add(SeparatorItem.separator)
            addAll(iconItems)
            add(SeparatorItem.separator)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].itemType.kind

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = when (viewType) {
        0 -> SegmentViewHolder2(
            this,
            LayoutInflater.from(parent.context).inflate(2131558608, parent, false),
            0
        )
        1 -> SegmentViewHolder2(
            this,
            LayoutInflater.from(parent.context).inflate(2131558610, parent, false),
            1
        )
        2 -> {
            val view = LayoutInflater.from(parent.context).inflate(2131558609, parent, false)
            // Kind 2 views get a touch listener at creation instead of any per-bind setup, since
            // their holder does nothing on bind.
            TouchAreaViewHolder(view)
                .also {
                    (view as FrameLayout).setOnTouchListener(SegmentTouchListener(this, 1))
                }
        }
        else -> throw IllegalArgumentException()
    }

}
