package journeys

/**
 * The journey provider factory the journey planning module (app.di.modules2.FeatureModuleFactory)
 * builds as a singleton; nothing calls a member.
 */
class ProviderFactory
