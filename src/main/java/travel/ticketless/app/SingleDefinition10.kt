package travel.ticketless.app

import Bj.DefinitionParameters
import On.SettingsRepository
import app.wrappers.WrappedItem
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition10 : Lambda<WrappedItem>(2), Function2<Scope, DefinitionParameters, WrappedItem> {

    /**
     * The WrappedItem depends only on SettingsRepository, resolved from the same scope.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): WrappedItem {
        val settingsRepository = single.get<SettingsRepository>()
        return WrappedItem(settingsRepository)
    }
}
