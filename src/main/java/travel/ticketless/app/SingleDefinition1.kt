package travel.ticketless.app

import Bj.DefinitionParameters
import android.content.Context
import app.datasource.TicketRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition1 : Lambda<TicketRepositoryImpl>(2), Function2<Scope, DefinitionParameters, TicketRepositoryImpl> {

    /**
     * Builds a TicketRepositoryImpl from the Context in this scope; Koin throws if none is registered.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): TicketRepositoryImpl {
        val context = single.get<Context>()
        return TicketRepositoryImpl(context)
    }
}
