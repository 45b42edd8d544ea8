package alerts

/**
 * The key the alerts module (app.di.modules2.FeatureModuleFactory) registers its fourth configured
 * definition under; nothing calls a member.
 */
interface AlertsCache
