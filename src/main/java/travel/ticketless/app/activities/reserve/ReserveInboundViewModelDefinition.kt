/*
 * Creates an InboundTripsViewModel from three scope lookups. The settings are requested explicitly
 * as AppSettingsProvider, while the reservations API and clock types are inferred from the
 * constructor.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.reserve.InboundTripsViewModel
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveInboundViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Unlike the outbound definition, nothing is subscribed here; the view model is returned
        // as constructed.
        return InboundTripsViewModel(
            settings = scope.get<AppSettingsProvider>(),
            reservationsApi = scope.get(),
            clock = scope.get()
        )
    }
}
