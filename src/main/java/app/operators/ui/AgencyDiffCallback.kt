/*
 * DiffUtil callback for the operator list. Rows are matched by itemId, and their contents are
 * compared according to item kind, so only changed operator rows get rebound.
 */
package app.operators.ui

import androidx.recyclerview.widget.DiffUtil
import operatorlist.DividerItem
import operatorlist.OperatorInviteItem
import operatorlist.OperatorItem
import operatorlist.OperatorListItem

object AgencyDiffCallback : DiffUtil.ItemCallback<OperatorListItem>() {

    override fun areContentsTheSame(oldItem: OperatorListItem, newItem: OperatorListItem): Boolean {
        when {
            oldItem is OperatorItem && newItem is OperatorItem -> {
                // An operator row counts as unchanged only if name, branding, brandingDark,
                // displayName and operatingAreaName all match; other model fields are not checked.
                return (oldItem.model.name == newItem.model.name && (oldItem.model.branding == newItem.model.branding && oldItem.model.brandingDark == newItem.model.brandingDark && oldItem.model.displayName == newItem.model.displayName && oldItem.model.operatingAreaName == newItem.model.operatingAreaName))
            }

            // Invite and divider items carry nothing that this check compares, so any two of the
            // same kind are equal; mixed kinds are never equal.
            oldItem is OperatorInviteItem && newItem is OperatorInviteItem -> {
                return true
            }

            oldItem is DividerItem && newItem is DividerItem -> {
                return true
            }

            else -> return false
        }
    }

    /**
     * Identity rests only on itemId, so two items with the same id count as the same row even when
     * their kinds differ.
     */
    override fun areItemsTheSame(oldItem: OperatorListItem, newItem: OperatorListItem): Boolean {
        return (oldItem.itemId == newItem.itemId)
    }
}
