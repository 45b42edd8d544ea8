// Stand-in for Google Play services' wallet payments client (play-services-wallet is not served):
// there is no wallet on this device, so Google Pay is never ready to pay.
package com.google.android.gms.wallet

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(val context: Context, val options: Wallet.WalletOptions) {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(false)
}
