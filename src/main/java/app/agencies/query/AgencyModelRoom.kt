/*
 * Flat record of one stored agency. Light and dark branding are held as separate columns, while
 * presences, links and centre location use nested Room types. It also holds a list order and a
 * save timestamp. AGENCY_VIEWS reads every field except order and timestamp.
 */
package app.agencies.query

import co.zenbevo.android.lib.agencies_api.impl.room.AgencyCustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLocationModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.PresenceModelRoom

/**
 * Only the light primary colour pair is non-null. Dark branding reaches the model only when both
 * dark primary fields are set. Order is the agency's index in the list saved by saveAgencies, and
 * timestamp is that save's time.
 */
data class AgencyModelRoom(
    val agencyId: String,
    val name: String,
    val logoUrl: String?,
    val iconUrl: String?,
    val bgImageUrl: String?,
    val primaryColor: String,
    val primaryColorCompliment: String,
    val secondaryColor: String?,
    val secondaryColorCompliment: String?,
    val logoUrlDark: String?,
    val iconUrlDark: String?,
    val bgImageUrlDark: String?,
    val primaryColorDark: String?,
    val primaryColorComplimentDark: String?,
    val secondaryColorDark: String?,
    val secondaryColorComplimentDark: String?,
    val presences: List<PresenceModelRoom>,
    val displayName: String?,
    val subtitle: String?,
    val marketDescription: String?,
    val operatingAreaName: String?,
    val operatingArea: String?,
    val centreLocation: AgencyLocationModelRoom?,
    val customLinks: List<AgencyCustomLinkModelRoom>,
    val _links: List<AgencyLinkModelRoom>?,
    val order: Int,
    val timestamp: Long
)
