package app.payment

import app.delegates.ConfigProperty
import app.config2.RemoteConfigSources
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue

/**
 * Each property delegates to ConfigProperty with a fixed remote config key. Renaming a key string
 * changes which remote value is read.
 */
class StripeConfig(sources: Sequence<Any?>) : RemoteConfigSources(sources) {

    // The stripe API Key
    val stripeApiKey: String by ConfigProperty(this, RemoteConfigValue("stripe_key", null, 6, 5))

    // If google pay should be used in test mode or not
    val stripeGooglePayTestEnvironment: Boolean by ConfigProperty(this, RemoteConfigValue("stripe_google_pay_test_environment", null, 6, 0))

    // The default country code for payments
    val defaultCountryCode: String by ConfigProperty(this, RemoteConfigValue("payment_default_country_code", null, 6, 5))

    // The payee name to use for a payment
    val fullPayeeName: String by ConfigProperty(this, RemoteConfigValue("full_payee_name", null, 6, 5))

}
