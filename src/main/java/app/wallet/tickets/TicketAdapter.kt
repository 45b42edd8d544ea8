/*
 * Adapter for the wallet ticket list that gives its layout resource and creates a view holder for
 * each view type, handing itself to each holder so the holder can reach the adapter's shared
 * clock, preferences and event stream.
 */
package app.wallet.tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.settings.AppSettingsProvider
import app.tickets.wallet.AdditionalItsoTicketsViewHolder
import app.tickets.wallet.BaseTicketAdapter
import java.time.Clock

class TicketAdapter(
    settingsProvider: AppSettingsProvider,
    coroutineConfig: CoroutineConfig,
    override val clock: Clock,
) :
    BaseTicketAdapter(settingsProvider, coroutineConfig, clock) {

    override fun layoutResource(): Int {
        return layoutResId
    }

    val layoutResId = 2131886090

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 gets a TicketViewHolder; every other value gets an
        // AdditionalItsoTicketsViewHolder. Layouts inflate with attachToRoot false because
        // RecyclerView attaches the item view itself.
        return when (viewType) {
            0 -> {
                TicketViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(2131558633, parent, false)
                )
            }
            else -> {
                AdditionalItsoTicketsViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(2131558580, parent, false)
                )
            }
        }
    }
}
