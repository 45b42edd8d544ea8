package app.reservations.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.A0_2
import androidx.recyclerview.widget.U_2

import app.executors.CoroutineConfig
import app.lists.ListAdapterContract
import app.preferences.AppSettingsRepository
import app.settings.AppSettingsProvider
import app.util2.DiffConfigFactory
import app.views.ViewInflater

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

import java.time.Clock

/**
 * The diff config uses ReservationDiffCallback, so every item in this list must be a
 * ReservationModel.
 */
class ReservationAdapter(
    val settings: AppSettingsProvider,
    coroutineConfig: CoroutineConfig,
    val clock: Clock
) : U_2(
    DiffConfigFactory.createConfig(coroutineConfig, ReservationDiffCallback)
), ListAdapterContract {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): A0_2 {
        return TravelTokenListProgressContent(
            this,
            ViewInflater.inflate(parent, 2131558632, parent, false, "inflate(...)")
        )
    }

    /**
     * Settings and clock come through the holder's adapter reference; the settings must be an
     * AppSettingsRepository or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: A0_2, position: Int) {
        val holder = viewHolder as TravelTokenListProgressContent
        val item = t.a()[position] as ReservationModel
        val itemView = holder.binding.item
        val adapter = holder.adapter
        itemView.bindReservation(item, (adapter.settings as AppSettingsRepository).getClient(), adapter.clock, false)
    }
}
