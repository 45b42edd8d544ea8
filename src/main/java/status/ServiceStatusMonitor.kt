package status

/**
 * The service status monitor the search module (app.di.modules2.FeatureModuleFactory) registers;
 * nothing calls a member.
 */
interface ServiceStatusMonitor
