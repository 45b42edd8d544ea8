/*
 * Koin definition lambda that builds an OnboardingManager from Context, AppSettingsProvider and
 * two separate time sources, Clock2 and java.time.Clock.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import app.time.Clock2
import android.content.Context
import java.time.Clock
import kotlin.jvm.internal.Lambda
import app.nav.destinations.OnboardingManager
import org.koin.core.scope.Scope

class SingleDefinition3 : Lambda<OnboardingManager>(2), Function2<Scope, DefinitionParameters, OnboardingManager> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): OnboardingManager {
        val context = single.get<Context>()
        val appSettingsProvider = single.get<AppSettingsProvider>()
        // Clock2 and java.time.Clock are distinct types resolved by separate lookups, so each
        // needs its own registration in the scope.
        val clock2 = single.get<Clock2>()
        return OnboardingManager(context, appSettingsProvider, clock2, single.get<Clock>())
    }
}
