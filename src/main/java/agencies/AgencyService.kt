package agencies

/**
 * The agencies API client the agencies module (app.di.modules2.FeatureModuleFactory) registers
 * (app.di.definitions.SingleDefinition id 28); nothing calls a member.
 */
interface AgencyService
