/*
 * Event carrying the agency chosen from the operator list.
 */
package operatorlist

import co.zenbevo.android.lib.agencies_api.AgencyModel

data class OperatorSelection(
    val model: AgencyModel
) : OperatorListEntry() {
    override fun toString(): String = "Operator(model=$model)"
}
