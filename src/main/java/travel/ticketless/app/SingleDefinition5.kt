/*
 * Koin definition lambda, visible only within its module, that builds a MemoryTrimListener from a
 * BitmapCache and three icon-related dependencies.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.memory.MemoryTrimListener
import kotlin.jvm.internal.Lambda
import app.alerts.di.IconManager
import org.koin.core.scope.Scope
import app.cache.BitmapCache
import app.icons.IconFactory
import app.icons.IconTheme

internal class SingleDefinition5 : Lambda<MemoryTrimListener>(2), Function2<Scope, DefinitionParameters, MemoryTrimListener> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): MemoryTrimListener {
        // The local named logSink holds the resolved BitmapCache and is passed as the first
        // constructor argument.
        val logSink = single.get<BitmapCache>()
        // IconFactory, IconTheme and IconManager are then resolved left to right; any missing one
        // makes Koin throw.
        return MemoryTrimListener(logSink, single.get<IconFactory>(), single.get<IconTheme>(), single.get<IconManager>())
    }
}
