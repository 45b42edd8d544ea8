/*
 * Shows a list of JourneySegmentDetailItem rows in a RecyclerView and diffs each submitted list
 * through a config built from ItemDiffCallback and the given coroutine settings. Each item's type
 * supplies the view type. onCreateViewHolder turns that view type into a holder class and layout,
 * and passes the adapter itself, which also implements InboxActions, to the holder. Binding gives
 * every holder its item together with the adapter's current boundPosition.
 */
package app.alerts

import app.alerts.di.IconManager
import app.actions.ActionHandler
import app.executors.CoroutineConfig
import app.util2.DiffConfigFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.Executors

class InboxAdapter(
        val context: Context,
        val iconManager: IconManager,
        val actionHandler: ActionHandler,
        coroutines: CoroutineConfig,
) :
        ListAdapter<JourneySegmentDetailItem, RecyclerView.ViewHolder>(DiffConfigFactory.create(coroutines, ItemDiffCallback)),
        InboxActions {

    /**
     * Source of itemClicks. hide() keeps subscribers from emitting into the subject, so taps can
     * only be pushed through this field.
     */
    val clickSubject = PublishSubject.create<Any>()
    /** The rows tapped, as the journey details screen follows them. */
    val itemClicks: Observable<Any> get() = clickSubject.hide()
    val executor = Executors.newSingleThreadExecutor()

    /**
     * Null until set. It is passed unchanged to every bind, so a new value reaches a row only when
     * that row is rebound.
     */
    var boundPosition: Int? = null
    var hasPendingUpdate = false


    override fun getItemViewType(position: Int) =
            getItem(position).type.viewType


    /**
     * The cast assumes every holder built in onCreateViewHolder is a SegmentViewHolder; any other
     * holder throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SegmentViewHolder).bind(getItem(position), boundPosition)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 4 share one holder class, and so do 2 and 3; the last argument tells those
        // variants apart. Any view type outside 0 to 4 throws IllegalArgumentException.
        return when (viewType) {
            0 -> DestinationOrDisruptionViewHolder(this,
                    LayoutInflater.from(parent.context).inflate(R.layout.inbox_item_destination_detail,
                            parent, false), 0)

            1 -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_alerts_empty, parent, false))

            2 -> TransitOrMobilityViewHolder(this,
                    LayoutInflater.from(parent.context).inflate(R.layout.inbox_item_mobility_detail, parent, false), 0)

            3 -> TransitOrMobilityViewHolder(this,
                    LayoutInflater.from(parent.context).inflate(R.layout.inbox_item_transit_detail, parent, false), 1)

            4 -> DestinationOrDisruptionViewHolder(this,
                    LayoutInflater.from(parent.context).inflate(R.layout.inbox_item_disruptions_detail,
                            parent, false), 1)

            else -> throw IllegalArgumentException()
        }
    }
}
