// Stand-in for Google Play services' Google Pay button (play-services-wallet is not served): a
// plain frame that keeps the options it was initialized with and draws no Google Pay artwork.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var buttonOptions: ButtonOptions? = null
        private set

    fun initialize(options: ButtonOptions) {
        buttonOptions = options
    }
}
