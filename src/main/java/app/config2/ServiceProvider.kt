/*
 * Invoking it returns a value chosen by kind. Kind 0 gives a list of a clocked service config and
 * an error-reporting interceptor that masks stop URLs. Kind 1 gives a Clock2 from the owner's
 * config provider, and any other kind gives the application's crash reporter. Kind 0 hands its
 * config a kind-2 provider, which resolves to that crash reporter.
 */
package app.config2

import app.time.Clock2
import app.network.report.ErrorReportingInterceptor
import app.networking.clock.ClockedServiceConfig
import app.networking.config.ApiServiceConfig
import app.viewmodel2.AppViewModel
import travel.ticketless.app.client.TicketlessApplication
import java.time.Clock

class ServiceProvider(
    val owner: AppViewModel,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Throws ClassCastException unless the owner's clock value is a java.time.Clock.
                val clock = owner.clock.value as Clock
                val internalApiServiceConfig = ClockedServiceConfig(clock, ServiceProvider(owner, 2))
                listOf<ApiServiceConfig>(internalApiServiceConfig, ErrorReportingInterceptor(owner.context, StopUrlMasker()))
            }
            1 -> Clock2(owner.configProvider.provide())
            else -> {
                (owner.context.applicationContext as? TicketlessApplication)
                    ?.crashReporter
            }
        }
    }
}
