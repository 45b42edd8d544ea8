/*
 * Builds a TransitMarkerManager from the IconFactory and AppSettingsProvider bound in the Koin
 * scope, both named by explicit type arguments rather than inferred. The ParametersHolder is not
 * read.
 */
package travel.ticketless.app.activities.routeInformation

import app.icons.IconFactory
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager

class TransitMarkerManagerFactory : Function2<Scope, ParametersHolder, TransitMarkerManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): TransitMarkerManager {
        return TransitMarkerManager(scope.get<IconFactory>(), scope.get<AppSettingsProvider>())
    }
}
