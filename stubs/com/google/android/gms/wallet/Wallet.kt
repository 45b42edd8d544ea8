// Stand-in for Google Play services' Wallet entry point (play-services-wallet is not served):
// only the options builder and the payments client that app.background.GooglePayMethod uses.
package com.google.android.gms.wallet

import android.content.Context

object Wallet {
    @JvmStatic
    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient(context, options)

    /** The wallet environment (1 production, 3 test) the payments client talks to. */
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = 1

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }
}
