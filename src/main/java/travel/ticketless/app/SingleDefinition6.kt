package travel.ticketless.app

import Bj.DefinitionParameters
import app.settings.AppSettingsProvider
import En.AccountHolder
import X3.AccountProvider
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition6 : Lambda<AccountHolder>(2), Function2<Scope, DefinitionParameters, AccountHolder> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): AccountHolder {
        val context = single.get<Context>()
        // Context is resolved first, then AccountProvider and AppSettingsProvider, matching the
        // constructor's positional order.
        return AccountHolder(context, single.get<AccountProvider>(), single.get<AppSettingsProvider>())
    }
}
