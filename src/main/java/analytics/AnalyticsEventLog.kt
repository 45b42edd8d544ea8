package analytics

/**
 * The key the feedback module (app.di.modules2.FeatureModuleFactory) registers its configured
 * definition under; nothing calls a member.
 */
interface AnalyticsEventLog
