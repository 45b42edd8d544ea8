/*
 * Shows one passenger's label and count, with minus and plus buttons. bind sets the model that the
 * click streams read later. Each click takes the subject's latest list, swaps in a copy with the
 * count changed by one, and emits the new list back into the subject. Button enabled states are
 * computed only in bind.
 */
package app.passengers

import android.view.View
import android.widget.TextView
import app.alerts.ui.viewClicks
import app.ui.binding.MultiViewBinding
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel

class PassengerViewHolder(private val adapter: PassengerAdapter, view: View) : ItemViewHolder(view) {
    private val binding = MultiViewBinding.bind(view)

    override fun bind(item: ListItem) {
        // Only rows of view type 0 reach this holder, so the cast holds for them.
        passengerModel = (item as PassengerItem).model

        with(binding.third as TextView) {
            text = passengerModel.label
        }

        with(binding.first){
            // Minus is enabled only when the count is above zero, so a count never drops below
            // zero from here.
            isEnabled = passengerModel.count > 0
        }

        with(binding.fourth) {
            // Sums the counts of every row in the adapter, not just this one. For example, counts
            // 2 and 1 against a maximum of 4 give 3 < 4, so plus is enabled; at a total of 4 it is
            // disabled.
            val maxPassengers = adapter.items.sumBy {
                when (it) {
                    is DividerItem -> 0
                    is PassengerItem -> it.model.count
                }
            } < adapter.config.client.getMaxPassengers()

            isEnabled = maxPassengers
        }

        with(binding.second as TextView) {
            text = passengerModel.count.toString()
        }
    }

    /**
     * Set in bind. Clicks read it when they fire, so they act on the passenger bound at that
     * moment.
     */
    lateinit var passengerModel: ReservationPassengerModel

    init {
        // Each button changes this passenger's count and republishes the current passenger list.
        binding.first.viewClicks()
            .switchMapSingle { adapter.passengersSubject.firstOrError() }
            .map { passengers ->
                passengerModel
                    .let {
                        // Every entry in the latest list that is equal to the bound model is
                        // replaced by this copy.
                        ReservationPassengerModel.withCount(it, it.count - 1)
                    }
                    .let { changed -> passengers.map { if (it == passengerModel) changed else it } }
            }
            .subscribe(adapter.passengersSubject)

        binding.fourth.viewClicks()
            .switchMapSingle { adapter.passengersSubject.firstOrError() }
            .map { passengers ->
                passengerModel
                    .let {
                        // Same as minus, but adds one.
                        ReservationPassengerModel.withCount(it, it.count + 1)
                    }
                    .let { changed -> passengers.map { if (it == passengerModel) changed else it } }
            }
            .subscribe(adapter.passengersSubject)
    }
}
