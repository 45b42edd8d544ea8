/*
 * Builds a ReserveViewModel from three explicitly typed lookups: the Android Application, the
 * ReservationsApi passed as its repository, and a java.time Clock.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.reserve2.ReserveViewModel
import reservations.ReservationsApi
import android.app.Application
import java.time.Clock
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // If any of the three types cannot be resolved from the scope, Koin throws and no view
        // model is created.
        return ReserveViewModel(
            app = scope.get<Application>(),
            repository = scope.get<ReservationsApi>(),
            clock = scope.get<Clock>()
        )
    }
}
