package journeys

/**
 * The journey provider holder the journey planning module (app.di.modules2.FeatureModuleFactory)
 * registers; the planner (app.lanveno.JourneyPlanFunction) picks a provider from its list.
 */
interface ProviderHolder {
    val providerList: ProviderList
}
