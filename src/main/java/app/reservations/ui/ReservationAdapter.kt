/*
 * Shows reservations in a RecyclerView ListAdapter that diffs submitted lists with
 * ReservationDiffCallback, using a config built from coroutineConfig. Every position gets the same
 * holder type. Binding casts the item to ReservationModel and hands it, together with the client
 * settings and clock reached through the holder's adapter, to the row view's bindReservation.
 */
package app.reservations.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ListAdapter

import app.executors.CoroutineConfig
import app.lists.ListAdapterContract
import app.settings.AppSettingsProvider
import app.util2.DiffConfigFactory
import app.layout.ViewInflater

import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import io.reactivex.rxjava3.subjects.PublishSubject

import java.time.Clock

class ReservationAdapter(
    val settings: AppSettingsProvider,
    coroutineConfig: CoroutineConfig,
    val clock: Clock
) : ListAdapter<Any, ViewHolder>(
    DiffConfigFactory.create(coroutineConfig, ReservationDiffCallback)
), ListAdapterContract {
    // The ticket's rows (ReservationItemView.bindReservation) offer no cancel tap.
    override val cancelClicked: PublishSubject<ReservationModel> = PublishSubject.create()
    /**
     * Starts false; it is part of ListAdapterContract and is not read by this adapter's own
     * binding.
     */
    override var allowCancellation: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type gets this holder with the same inflated layout, so viewType is ignored.
        return TravelTokenListProgressContent(
            this,
            ViewInflater.inflate(parent, 2131558632, parent, false, "inflate(...)")
        )
    }

    /**
     * Settings and clock come through the holder's adapter reference.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val holder = viewHolder as TravelTokenListProgressContent
        // The list is typed Any, but any item that is not a ReservationModel throws
        // ClassCastException here.
        val item = currentList[position] as ReservationModel
        val itemView = holder.binding.item
        val adapter = holder.adapter
        itemView.bindReservation(item, adapter.settings.client, adapter.clock, false)
    }
}
