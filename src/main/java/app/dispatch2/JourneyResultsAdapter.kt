/*
 * Backs the journey results list. It is a ListAdapter that diffs with JourneyItemDiffCallback, and
 * each item's itemType.kind picks one of five holder kinds. It also owns state shared by all
 * journey rows: one click stream, one recycled view pool for their segment strips, a time
 * formatter and the strips' saved scroll states. Each JourneyResultViewHolder reads this state
 * through its owner reference. Scroll states are written in onViewRecycled and read in
 * JourneyResultViewHolder.bind, both keyed by the describe() of the item at the holder's layout
 * position.
 */
package app.dispatch2

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alerts.DateFormatterFactory
import app.alerts.di.IconManager
import app.alerts.ui.placeholderDrawable
import app.executors.CoroutineConfig
import app.util2.DiffConfigFactory
import app.util2.ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.HorizontalCollectionView

class JourneyResultsAdapter(
    val iconManager: IconManager,
    coroutineConfig: CoroutineConfig
) : ListAdapter<JourneyResultItem2, SegmentRowViewHolder>(
    DiffConfigFactory.create(coroutineConfig, JourneyItemDiffCallback)
), SegmentSelectionListener {

    /**
     * Every row's click subscriptions feed this subject. It is typed Any so that events mapped
     * from different sources share one stream.
     */
    val clickSubject = PublishSubject.create<Any>()

    // Saved scroll states of the segment rows, keyed by item
    val expandedStates = LinkedHashMap<String?, Parcelable?>()

    /**
     * One pool for all journey rows' segment strips, so segment views made for one row can be
     * taken by another.
     */
    val layoutPool = RecyclerView.RecycledViewPool()

    /**
     * Built on first use and then shared by every row's time formatting.
     */
    val timeFormatter: DateTimeFormatter by lazy { DateFormatterFactory(3).invoke() as DateTimeFormatter }

    val clicks = clickSubject

    /**
     * The kind must be 0 to 4, the values onCreateViewHolder handles; any other kind throws
     * IllegalArgumentException there.
     */
    override fun getItemViewType(position: Int) = currentList[position].itemType.kind

    override fun onBindViewHolder(holder: SegmentRowViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentRowViewHolder {
        return when (viewType) {
            // Only kind 0 holders get this adapter, because they read its click stream, view pool,
            // formatter and saved scroll states.
            0 -> JourneyResultViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(2131558601, parent, false)
            )
            1 -> TicketSegmentViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558596, parent, false),
                0
            )
            // Kinds 2 and 3 share one class: type 1 makes SegmentViewHolder3 bind a divider, and
            // type 0 makes it bind attribution text.
            2 -> SegmentViewHolder3(
                view = LayoutInflater.from(parent.context).inflate(2131558595, parent, false),
                type = 1
            )
            3 -> SegmentViewHolder3(
                view = LayoutInflater.from(parent.context).inflate(2131558584, parent, false),
                type = 0
            )
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558602, parent, false)
                val holder = TicketSegmentViewHolder(view, 1)
                // Uses the same stepwise lookup as the journey row: missingId always names the
                // view whose lookup returned null when the exception below is thrown.
                var missingId = 2131362553
                val first = ViewFinder.findChildViewById(view, 2131362553) as ShapeableImageView?
                if (first != null) {
                    missingId = 2131362554
                    val second = ViewFinder.findChildViewById(view, 2131362554) as ShapeableImageView?
                    if (second != null) {
                        missingId = 2131362555
                        val third = ViewFinder.findChildViewById(view, 2131362555) as ShapeableImageView?
                        if (third != null) {
                            view as ConstraintLayout
                            // Loading placeholders with rounded corners
                            for (image in listOf(third, first, second)) {
                                // Copies the existing shape through its builder and replaces only
                                // the corner sizes, so the image's other shape settings are kept.
                                val builder = image.shapeAppearanceModel.toBuilder()
                                builder.setAllCornerSizes(image.context.resources.getDimension(2131166090))
                                image.shapeAppearanceModel = builder.build()
                                image.setImageDrawable(placeholderDrawable(image.context, 0, 524282))
                            }
                            return holder
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onViewRecycled(holder: SegmentRowViewHolder) {
        // A recycled holder can have layoutPosition -1 or a position past the current list.
        // getOrNull then gives null, and nothing is saved.
        super.onViewRecycled(holder)
        when (holder) {
            is JourneyResultViewHolder -> {
                val key = currentList.getOrNull(holder.layoutPosition)?.describe()
                when (key) {
                    null -> Unit
                    else -> expandedStates[key] = with(
                        holder.itemView.findViewById<HorizontalCollectionView>(R.id.segments_view)
                    ) {
                        // Stores the layout manager's state so the strip's scroll offset returns
                        // when an item with the same key is bound. A missing layout manager stores
                        // null, which bind treats as no state and scrolls to the start.
                        getLayoutManager()?.onSaveInstanceState()
                    }
                }
            }
        }
    }

}
