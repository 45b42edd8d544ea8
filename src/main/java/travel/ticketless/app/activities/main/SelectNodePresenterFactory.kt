/*
 * Koin definition body that yields a DefaultPresenter built from two dependencies resolved in the
 * calling scope.
 */
package travel.ticketless.app.activities.main

import app.core.DefaultPresenter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SelectNodePresenterFactory : Lambda<DefaultPresenter>(2), Function2<Scope,
        ParametersHolder, DefaultPresenter> {
    override fun invoke(factory: Scope, it: ParametersHolder): DefaultPresenter {
        // Each call creates a fresh presenter, and the parameters holder is not read.
        return DefaultPresenter(
            factory.get(),
            factory.get(),
        )
    }
}
