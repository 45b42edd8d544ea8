/*
 * Koin definition lambda that builds a WrappedItem for StartupTask from the SettingsRepository
 * registered in the scope, ignoring the DefinitionParameters.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.wrappers.SettingsRepository
import app.wrappers.WrappedItem
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import tasks.StartupTask

class SingleDefinition10 : Lambda<WrappedItem<StartupTask>>(2), Function2<Scope, DefinitionParameters, WrappedItem<StartupTask>> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): WrappedItem<StartupTask> {
        // Koin matches this lookup by class only, so the StartupTask type argument is not checked
        // when the repository is resolved.
        val settingsRepository = single.get<SettingsRepository<StartupTask>>()
        return WrappedItem(settingsRepository)
    }
}
