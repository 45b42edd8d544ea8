/*
 * Pairs one stored agency with its custom location rows, which AGENCY_VIEWS destructures into an
 * AgencyModel.
 */
package app.agencies.query

data class AgencyView(
    val agency: AgencyModelRoom,
    val customLocations: ArrayList<AgencyNoticeModel>
)
