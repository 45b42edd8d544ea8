/*
 * Assembles a VehicleViewModel from five scope-resolved dependencies: the Application, app
 * settings, a Clock, an ActivityNavigator and a VehicleDetailsSource. The ParametersHolder is
 * ignored, and if any of these has no definition, Koin's get throws before the view model is
 * built.
 */
package travel.ticketless.app.activities.main

import android.app.Application
import app.infopanel.ActivityNavigator
import app.settings.AppSettingsProvider
import app.vehicle.details.VehicleViewModel
import vehicledetails.VehicleDetailsSource
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VehicleViewModelFactory : Function2<Scope, ParametersHolder, VehicleViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): VehicleViewModel {
        val application: Application = scope.get()
        val appSettings: AppSettingsProvider = scope.get()
        val clock: Clock = scope.get()
        val navigator: ActivityNavigator = scope.get()
        val repository: VehicleDetailsSource = scope.get()
        return VehicleViewModel(application, appSettings, clock, navigator, repository)
    }
}
