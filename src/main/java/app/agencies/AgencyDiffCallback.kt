/*
 * Tells the list differ when two agency rows are the same row and when a rebind is needed.
 * Identity is the agency id. Contents compare only the fields a row shows: name, operating area,
 * and the primary colour and icon URL of both the light and dark branding.
 */
package app.agencies

import androidx.recyclerview.widget.DiffUtil
import co.zenbevo.android.lib.agencies_api.AgencyModel

object AgencyDiffCallback : DiffUtil.ItemCallback<AgencyModel>() {
    override fun areItemsTheSame(oldItem: AgencyModel, newItem: AgencyModel): Boolean {
        return oldItem.agencyId == newItem.agencyId
    }

    override fun areContentsTheSame(oldItem: AgencyModel, newItem: AgencyModel): Boolean {
        val branding = oldItem.branding
        val darkBranding = oldItem.brandingDark
        // Dark branding may be absent. Two nulls count as equal, but null on one side and a value
        // on the other counts as changed.
        return oldItem.agencyId == newItem.agencyId && oldItem.displayName == newItem.displayName && oldItem.operatingAreaName == newItem.operatingAreaName
                && branding.primaryColor == newItem.branding.primaryColor && darkBranding?.primaryColor == newItem.brandingDark?.primaryColor
                && branding.iconUrl == newItem.branding.iconUrl && darkBranding?.iconUrl == newItem.brandingDark?.iconUrl
    }
}
