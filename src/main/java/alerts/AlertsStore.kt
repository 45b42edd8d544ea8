package alerts

/**
 * The alerts store: the alerts module (app.di.modules2.FeatureModuleFactory) and the alerts
 * screen's scope (AlertsStoreFactory) each build one with no dependencies; nothing calls a member.
 */
class AlertsStore : alertsmodel.AlertsScopedCache
