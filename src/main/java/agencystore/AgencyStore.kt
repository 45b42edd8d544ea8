package agencystore

/**
 * The agency store the agencies module (app.di.modules2.FeatureModuleFactory) builds as a
 * singleton; nothing calls a member.
 */
class AgencyStore
