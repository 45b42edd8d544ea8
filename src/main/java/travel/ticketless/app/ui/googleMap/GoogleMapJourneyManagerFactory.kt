/*
 * Acts as a Koin definition that builds a GoogleMapJourneyManager. It resolves the context, icon
 * factory and app settings from the scope and passes them positionally in that order. The
 * ParametersHolder is never read.
 */
package travel.ticketless.app.ui.googleMap

import android.content.Context
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager
import app.icons.IconFactory

class GoogleMapJourneyManagerFactory : (Scope, ParametersHolder) -> GoogleMapJourneyManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapJourneyManager {
        val context = scope.get<Context>()
        val iconFactory = scope.get<IconFactory>()
        val appSettings = scope.get<AppSettingsProvider>()
        return GoogleMapJourneyManager(context, iconFactory, appSettings)
    }
}
