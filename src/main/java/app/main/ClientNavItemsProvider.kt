/*
 * Returns, by kind, either a serializer built from the view model's serializer config and clock
 * (kind 0) or, for any other kind, the ordered navigation items derived from the client config's
 * enabled tab ids, falling back to a fixed list.
 */
package app.main

import app.collections.ArrayUtils
import app.config2.ClientConfigSource
import travel.ticketless.app.activities.main.MainContract.NavigationItem
import app.util2.SerializerFactory

class ClientNavItemsProvider(
    private val viewModel: MainViewModel,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any {
        return when (kind) {
            0 -> SerializerFactory.create(viewModel.serializerConfig, viewModel.clock)
            else -> {
                // Throws ClassCastException unless the settings repository also implements
                // ClientConfigSource.
                val navigationRepository = viewModel.settingsRepository as ClientConfigSource
                // Config order is kept and unknown ids are dropped, so ["travel","foo","tickets"]
                // yields [Travel, Tickets]; a repeated id gives a repeated item, and if nothing
                // maps, the four-item default below is used.
                navigationRepository.client.enabledTabs
                    .mapNotNull { id ->
                        when (id) {
                            "tickets" -> NavigationItem.Tickets
                            "reservations" -> NavigationItem.Reservations
                            "travel" -> NavigationItem.Travel
                            "operator" -> NavigationItem.Agency
                            "more" -> NavigationItem.Account
                            "operators" -> NavigationItem.Agencies
                            else -> null
                        }
                    }.takeIf { it.isNotEmpty() }
                    ?: ArrayUtils.asList(
                        NavigationItem.Agency,
                        NavigationItem.Travel,
                        NavigationItem.Tickets,
                        NavigationItem.Account
                    )
            }
        }
    }
}
