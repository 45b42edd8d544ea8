package ads

/**
 * The ads settings the ads module (app.di.modules2.FeatureModuleFactory) registers; nothing calls a
 * member.
 */
interface AdsConfig
