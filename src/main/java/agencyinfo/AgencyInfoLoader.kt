package agencyinfo

/**
 * The agency info screen's scoped loader in the main activity scope, also registered as
 * AgencyInfoSource (app.di3.ModuleLambda case 28); nothing calls a member of it.
 */
class AgencyInfoLoader : AgencyInfoSource
