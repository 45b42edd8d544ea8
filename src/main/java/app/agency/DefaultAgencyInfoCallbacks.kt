package app.agency

/**
 * The agency info screen's callbacks, scoped to AgencyInfoActivity and bound as AgencyCallbacks
 * (app.agencyinfo.transforms.StopArrivalMapper cases 23 and 25): the screen's list adapter, as the main scope's
 * agency tab binds it (AgencyInfoFragment takes its AgencyCallbacks as its RecyclerView adapter).
 */
typealias DefaultAgencyInfoCallbacks = travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter
