/*
 * Acts as a Koin definition for GoogleMapOrchestrator. It needs only the context and app settings
 * from the scope, and it ignores any parameters passed at resolution.
 */
package travel.ticketless.app.ui.googleMap

import android.content.Context
import app.settings.AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoogleMapOrchestratorFactory : (Scope, ParametersHolder) -> GoogleMapOrchestrator {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GoogleMapOrchestrator {
        val context = scope.get<Context>()
        val appSettings = scope.get<AppSettingsProvider>()
        return GoogleMapOrchestrator(context, appSettings)
    }
}
