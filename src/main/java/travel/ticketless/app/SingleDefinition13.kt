/*
 * Koin definition lambda that builds a FilterStore from the scope's Context and
 * AppSettingsProvider.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.filter2.FilterStore

class SingleDefinition13 : Lambda<FilterStore>(2), Function2<Scope, DefinitionParameters, FilterStore> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): FilterStore {
        // The Context is resolved first, so a missing Context fails before AppSettingsProvider is
        // looked up; the parameters are ignored.
        val context = single.get<Context>()
        return FilterStore(context, single.get<AppSettingsProvider>())
    }
}
