/*
 * Tells the list differ whether two items are the same entry and whether their shown contents
 * match, depending on the kind set at construction. Kind 0 compares ListItem values. Custom links
 * count as the same entry when their urls match, and as equal when type and label match. Toggle
 * chips are matched by key and compared by full equality. Items of mixed types never match. Any
 * other kind matches SelectableTransitRoute by routeId and compares five fields for contents.
 * CUSTOM_LINKS and ROUTES are the shared instances passed to the adapters.
 */
package app.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import app.infopanel.CustomLinkItem
import app.infopanel.ListItem
import app.infopanel.ToggleChipItem
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * Diff callback for custom link items (kind 0) and for selectable routes (any other kind).
 */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> {
            val old = oldItem as ListItem
            val new = newItem as ListItem

            when {
                old is CustomLinkItem && new is CustomLinkItem ->
                    old.link.type == new.link.type && old.link.label == new.link.label
                old is ToggleChipItem && new is ToggleChipItem -> old == new
                else -> false
            }
        }
        else -> {
            val oldRoute = oldItem as SelectableTransitRoute
            val newRoute = newItem as SelectableTransitRoute
            oldRoute.name == newRoute.name &&
                    oldRoute.routeColor    == newRoute.routeColor &&
                    oldRoute.textColor == newRoute.textColor &&
                    oldRoute.stopId == newRoute.stopId &&
                    oldRoute.isSelected    == newRoute.isSelected
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> {
            val old = oldItem as ListItem
            val new = newItem as ListItem

            when {
                old is CustomLinkItem && new is CustomLinkItem ->
                    old.link.url == new.link.url
                old is ToggleChipItem && new is ToggleChipItem ->
                    old.key == new.key
                else -> false
            }
        }
        else -> {
            val oldRoute = oldItem as SelectableTransitRoute
            val newRoute = newItem as SelectableTransitRoute
            oldRoute.routeId == newRoute.routeId
        }
    }

    companion object {
        @JvmField
        val CUSTOM_LINKS = ItemDiffCallback(0)

        @JvmField
        val ROUTES = ItemDiffCallback(1)
    }
}
