package journeys

/**
 * The journey provider holder the journey planning module (app.di.modules2.FeatureModuleFactory)
 * registers; nothing calls a member.
 */
interface ProviderHolder
