package travel.ticketless.app.activities.main

import android.content.Context
import app.deeplink.DeepLinkHandler
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

// deep link handler factory
val deeplinkHandlerFactory = {
    scope: Scope, params: DefinitionParameters ->
    val context = scope.get<Context>()
    DeepLinkHandler(
        context,
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
