package app.config2

import android.content.Context
import com.stripe.android.link.account.LinkStore
import com.stripe.android.payments.core.analytics.DefaultErrorReporterModule
import com.stripe.android.paymentsheet.paymentdatacollection.ach.di.USBankAccountFormViewModelModule
import com.stripe.android.paymentsheet.paymentdatacollection.polling.di.PollingViewModelModule
import com.stripe.android.view.CardNumberEditText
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
        3 -> {
            LinkStore.a(context)
        }
        4 -> {
            DefaultErrorReporterModule.Companion.a(context)
        }
        5 -> {
            USBankAccountFormViewModelModule.a(context)
        }
        6 -> {
            PollingViewModelModule.Companion.a(context)
        }
        else -> CardNumberEditText.f(context) as Any
    }
}
