package journeys

import app.settings.AppSettingsProvider
import journey.JourneyProvider

/**
 * The journey provider list the journey planning module (app.di.modules2.FeatureModuleFactory)
 * builds as a singleton: the providers the planner may plan with, and the settings source whose
 * client config names the one to prefer (app.lanveno.JourneyPlanFunction).
 */
class ProviderList(val providers: List<JourneyProvider>, val configSource: AppSettingsProvider)
