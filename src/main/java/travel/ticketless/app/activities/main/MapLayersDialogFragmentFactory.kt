/*
 * Koin definition body that returns a MapLayersDialogFragment without consulting the scope or the
 * parameters.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersDialogFragment

class MapLayersDialogFragmentFactory : Lambda<MapLayersDialogFragment>(2), Function2<Scope,
        ParametersHolder, MapLayersDialogFragment> {
    override fun invoke(fragment: Scope, it: ParametersHolder): MapLayersDialogFragment {
        // The no-argument constructor means this definition injects no dependencies.
        return MapLayersDialogFragment()
    }
}
