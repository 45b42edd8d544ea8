/*
 * A no-argument callback that dismisses the token list host.
 */
package travel.ticketless.app.activities.pelmetor.composable

import pelmetor.TravelTokenListHost

internal class DismissHostAction(private val host: TravelTokenListHost) : () -> Unit {
    override fun invoke() {
        host.dismiss()
    }
}
