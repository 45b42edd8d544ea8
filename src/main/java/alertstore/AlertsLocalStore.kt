package alertstore

/**
 * The key the alerts module (app.di.modules2.FeatureModuleFactory) registers its fifth configured
 * definition under; nothing calls a member.
 */
interface AlertsLocalStore
