/*
 * Koin definition lambda that builds a UnitConverter from the app's Preferences, imported here
 * under the alias UnitSettings.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.preferences.Preferences as UnitSettings
import gn.UnitConverter
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition19 : Lambda<UnitConverter>(2), Function2<Scope, DefinitionParameters, UnitConverter> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): UnitConverter {
        // Koin resolves the underlying Preferences type and throws if no such definition is
        // registered.
        val unitSettings = single.get<UnitSettings>()
        return UnitConverter(unitSettings)
    }
}
