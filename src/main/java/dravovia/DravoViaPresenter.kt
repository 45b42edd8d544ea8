package dravovia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.lists.ListAdapterContract
import app.reservations.ui.ReservationDiffCallback
import app.settings.AppSettingsProvider
import app.util2.DiffConfigFactory
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock
import travel.ticketless.app.R
import travel.ticketless.app.databinding.ListItemTicketReservationBinding

/**
 * The reservations lists' adapter (the list fragments inject it as ListAdapterContract): util3's
 * TaskRunnable kind 1 hands it each day's header and the day's reservation rows. A cancellable row's
 * button (shown while the reservation is held and check-in is open) asks to cancel it.
 */
class DravoViaPresenter(
    val settings: AppSettingsProvider,
    cf: CoroutineConfig,
    val clock: Clock,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffConfigFactory.create(cf, Rows)), ListAdapterContract {
    override val cancelClicked: PublishSubject<ReservationModel> = PublishSubject.create()
    override var allowCancellation: Boolean = false

    override fun getItemViewType(position: Int) = if (currentList[position] is DateHeader) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.favourite_header_item_view else R.layout.list_item_ticket_reservation, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            // 16dp above a later day's header, none above the first.
            is DateHeader -> (holder.itemView as TextView).apply {
                text = item.title
                updatePadding(top = if (item.separated) (16 * resources.displayMetrics.density).toInt() else 0)
            }
            is ReservationRow -> ListItemTicketReservationBinding.bind(holder.itemView).item.run {
                bindReservation(item.reservation, settings.client, clock, item.cancellable)
                views.button.setOnClickListener { cancelClicked.onNext(item.reservation) }
            }
        }
    }

    /** Headers are equal by their text, rows are the same by their reservation. */
    private object Rows : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(old: Any, new: Any) =
            if (old is ReservationRow && new is ReservationRow) ReservationDiffCallback.areItemsTheSame(old.reservation, new.reservation) else old == new

        override fun areContentsTheSame(old: Any, new: Any) = old == new
    }
}
