package app.config2

import android.content.Context
import com.stripe.android.PaymentConfiguration
import travel.ticketless.app.R

/**
 * Builds one value from the context, chosen by selector. Each call builds afresh, so wrapping it
 * in a lazy is what makes the result computed once.
 */
class ContextFactory (val selector:Int, val context: Context) : () -> Any  {

    override fun invoke():Any = when (selector) {

        0 -> {
            context.resources.run {
                val keys = getStringArray(R.array.app_setting_keys)
                val paths = getStringArray(R.array.app_setting_paths)
                // Keys and paths pair by index. A paths array shorter than keys throws here, and a
                // repeated key keeps its last path.
                keys.mapIndexed { i,v -> v to paths[i] }.toMap()
                    // the journey planner's endpoint (the stand-in's, on this machine) follows the API base URL where
                    // ticketless.api.baseUrl moves it
                    .let { m -> System.getProperty(app.settings.ApiConfig.BASE_URL_PROPERTY)?.let { base ->
                        m + m.filterKeys { it == "skedgo_endpoint" }.mapValues { it.value.replace(Regex("^\\w+://[^/]+/"), base) } } ?: m }
            }
        }
        1 -> {
            // Throws IllegalStateException when cacheDir is null. mkdirs ensures the directory
            // exists before anything writes into it.
            checkNotNull(context.cacheDir) { "cacheDir == null" }.apply { mkdirs() }
        }
        2 -> {
            // Gives the same result as selector 1.
            checkNotNull(context.cacheDir) { "cacheDir == null" }.apply { mkdirs() }
        }
        // Stripe's own lambdas: the Link store's preferences, then the publishable-key suppliers
        // of the error reporter, the US bank account form, the polling screen and the card field.
        3 -> {
            context.getSharedPreferences("PaymentSheet_LinkStore", Context.MODE_PRIVATE) // LinkStore.FileName
        }
        4 -> {
            PaymentConfiguration.getInstance(context).publishableKey
        }
        5 -> {
            PaymentConfiguration.getInstance(context).publishableKey
        }
        6 -> {
            PaymentConfiguration.getInstance(context).publishableKey
        }
        else -> PaymentConfiguration.getInstance(context).publishableKey as Any
    }
}
