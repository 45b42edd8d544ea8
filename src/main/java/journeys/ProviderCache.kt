package journeys

/**
 * The key the journey planning module (app.di.modules2.FeatureModuleFactory) registers its
 * configured definition under; nothing calls a member.
 */
interface ProviderCache
