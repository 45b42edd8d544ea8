/*
 * Carries the custom links that a UI update should show.
 */
package agency.links

import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel

data class Update(val links: List<AgencyCustomLinkModel>) : UiState()
