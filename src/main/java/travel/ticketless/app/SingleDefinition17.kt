/*
 * Koin definition lambda that builds a DistanceFormatter from a DistanceContext and the app's
 * Preferences, imported under the alias UnitSettings.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import distance.DistanceContext
import app.preferences.Preferences as UnitSettings
import zn.DistanceFormatter

class SingleDefinition17 : Lambda<DistanceFormatter>(2), Function2<Scope, DefinitionParameters, DistanceFormatter> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): DistanceFormatter {
        val distanceContext = single.get<DistanceContext>()
        // The alias does not change the lookup: Koin resolves the registered
        // app.preferences.Preferences definition.
        return DistanceFormatter(distanceContext, single.get<UnitSettings>())
    }
}
