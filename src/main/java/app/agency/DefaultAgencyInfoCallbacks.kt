package app.agency

/**
 * The agency info screen's callbacks, scoped to AgencyInfoActivity and bound as AgencyCallbacks
 * (app.agencyinfo.transforms.StopArrivalMapper cases 23 and 25).
 */
class DefaultAgencyInfoCallbacks : AgencyCallbacks
