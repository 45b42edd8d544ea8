/*
 * Koin definition lambda that builds a DeepLinkBuilder from the scope's Context and AppConfig.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.viewmodel2.AppConfig
import wn.DeepLinkBuilder

class SingleDefinition18 : Lambda<DeepLinkBuilder>(2), Function2<Scope, DefinitionParameters, DeepLinkBuilder> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): DeepLinkBuilder {
        // Context is looked up before AppConfig; the DefinitionParameters passed to invoke are not
        // read.
        val context = single.get<Context>()
        return DeepLinkBuilder(context, single.get<AppConfig>())
    }
}
