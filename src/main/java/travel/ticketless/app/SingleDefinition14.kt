/*
 * Koin definition lambda that builds a SettingsStore from the scope's Context and
 * AppSettingsProvider.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import android.content.Context
import hn.SettingsStore
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition14 : Lambda<SettingsStore>(2), Function2<Scope, DefinitionParameters, SettingsStore> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): SettingsStore {
        // Dependencies are resolved in constructor order, Context then AppSettingsProvider; the
        // first one not registered stops the build.
        val context = single.get<Context>()
        return SettingsStore(context, single.get<AppSettingsProvider>())
    }
}
