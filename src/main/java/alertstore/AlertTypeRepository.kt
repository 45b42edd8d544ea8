package alertstore

/**
 * The alert type repository the alerts module (app.di.modules2.FeatureModuleFactory) builds as a
 * singleton; nothing calls a member.
 */
class AlertTypeRepository
