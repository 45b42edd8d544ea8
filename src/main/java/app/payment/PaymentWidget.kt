/*
 * Builds a StripeConfig from the remote config sources this widget inherits.
 */
package app.payment

import android.content.Context
import app.config2.RemoteConfigSources

class PaymentWidget(context: Context) : RemoteConfigSources(context, null) {

    val config = StripeConfig(sources)

}
