/*
 * Turns an agency list, an agency id and a flag into a UI state, and a true flag always wins.
 */
package agency.links

import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.functions.Function3

object AgencyLinksMapper : Function3<List<AgencyModel>, String, Boolean, UiState> {
    override fun apply(t1: List<AgencyModel>, t2: String, t3: Boolean): UiState {
        return when {
            t3 -> DefaultState.INSTANCE
            else -> {
                // No matching agency, or null custom links, gives an Update with an empty list.
                val agency = t1.firstOrNull { it.agencyId == t2 }
                Update(agency?.customLinks ?: emptyList())
            }
        }
    }
}
