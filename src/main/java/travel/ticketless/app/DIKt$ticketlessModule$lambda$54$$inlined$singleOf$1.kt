package travel.ticketless.app

import app.datasource.TicketRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The top-level module's singleOf definition of the link opener over the app context
 * (app.dispatch4.SwitchLambda switch2 registers it and binds it as tickets.TicketRepository).
 */
internal class `DIKt$ticketlessModule$lambda$54$$inlined$singleOf$1` :
    Lambda<TicketRepositoryImpl>(2), (Scope, ParametersHolder) -> TicketRepositoryImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TicketRepositoryImpl = TicketRepositoryImpl(scope.get())
}
