package agencies

/**
 * The agency lookup the agencies module (app.di.modules2.FeatureModuleFactory) builds as a
 * singleton; nothing calls a member.
 */
class AgencyLookup
