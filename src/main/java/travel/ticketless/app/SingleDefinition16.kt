/*
 * Koin definition lambda that builds a TicketingTypeStore from the scope's Context,
 * AppSettingsProvider and AppConfig.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import app.viewmodel2.AppConfig

class SingleDefinition16 : Lambda<TicketingTypeStore>(2), Function2<Scope, DefinitionParameters, TicketingTypeStore> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): TicketingTypeStore {
        // Context is resolved here and the other two inline, left to right; all three must be
        // registered or Koin throws before the store exists.
        val context = single.get<Context>()
        return TicketingTypeStore(context, single.get<AppSettingsProvider>(), single.get<AppConfig>())
    }
}
