/*
 * Gives Koin a CrashReporter built from the scope's Context, and ignores the passed parameters.
 */
package travel.ticketless.app.analytics

import android.content.Context
import app.crash.CrashReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CrashReportingFactory : Function2<Scope, ParametersHolder, CrashReporter> {
    override fun invoke(single: Scope, it: ParametersHolder): CrashReporter {
        return CrashReporter(single.get(Context::class))
    }
}
