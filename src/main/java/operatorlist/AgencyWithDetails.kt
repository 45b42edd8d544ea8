package operatorlist

import java.util.ArrayList

/**
 * Agencies loaded, shown as operator rows (plus divider and invite rows when enabled).
 */
data class AgencyWithDetails(override val data: ArrayList<OperatorListItem>) : DataState() {
    override fun toString(): String = "Data(data=$data)"
}
