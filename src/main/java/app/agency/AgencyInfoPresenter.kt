package app.agency

/**
 * The agency info screen's contract, scoped to AgencyInfoActivity and bound as AgencyInfoContract
 * (app.agencyinfo.transforms.StopArrivalMapper cases 23 and 26).
 */
class AgencyInfoPresenter : AgencyInfoContract
