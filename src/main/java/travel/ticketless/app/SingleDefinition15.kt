/*
 * Koin definition lambda that builds a SavedTripRepository from ArrivalSettings,
 * AppSettingsProvider, AnalyticsTracker and a java.time.Clock, all resolved from the scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import analytics.AnalyticsTracker
import app.contracts.ArrivalSettings
import java.time.Clock
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.trips2.SavedTripRepository

class SingleDefinition15 : Lambda<SavedTripRepository>(2), Function2<Scope, DefinitionParameters, SavedTripRepository> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): SavedTripRepository {
        // The four lookups run in argument order, so a missing registration further along fails
        // after the earlier ones have already been resolved.
        val arrivalSettings = single.get<ArrivalSettings>()
        return SavedTripRepository(arrivalSettings, single.get<AppSettingsProvider>(), single.get<AnalyticsTracker>(), single.get<Clock>())
    }
}
