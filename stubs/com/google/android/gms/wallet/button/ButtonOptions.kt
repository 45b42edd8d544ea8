// Stand-in for Google Play services' Google Pay button options (play-services-wallet is not
// served): the theme, type, corner radius and allowed payment methods the button is set up with.
package com.google.android.gms.wallet.button

class ButtonOptions private constructor(
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String?,
) {
    class Builder internal constructor() {
        private var buttonTheme = 1
        private var buttonType = 1
        private var cornerRadius = 0
        private var allowedPaymentMethods: String? = null

        fun setButtonTheme(buttonTheme: Int): Builder = apply { this.buttonTheme = buttonTheme }

        fun setButtonType(buttonType: Int): Builder = apply { this.buttonType = buttonType }

        fun setCornerRadius(cornerRadius: Int): Builder = apply { this.cornerRadius = cornerRadius }

        fun setAllowedPaymentMethods(allowedPaymentMethods: String): Builder =
            apply { this.allowedPaymentMethods = allowedPaymentMethods }

        fun build(): ButtonOptions = ButtonOptions(buttonTheme, buttonType, cornerRadius, allowedPaymentMethods)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
