package app.main.handlers

import android.content.Intent

class AuthAndPaymentSheetFunction(
    val variant: Int,
    val authorised: Boolean,
    val verified: Boolean
) : Function1<Any?, Any?> {

        /**
         * Variant 0 edits the Intent in place and returns Unit. Other variants build a payment
         * screen from the state. A p1 of the wrong type throws ClassCastException.
         */
        override fun invoke(p1: Any?): Any? {
            when(variant) {
                0 -> {
                    val intent = p1 as Intent
                    // CLEAR_TOP with NEW_TASK reuses an existing instance of the target, finishing
                    // the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("key_user_authorised", authorised)
                    intent.putExtra("key_user_verified", !verified)
                }
                // The other variants (payment-sheet screens from an AddPaymentMethodInteractor state,
                // which the served Stripe lacks) are in AuthAndPaymentSheetFunctionCases.kt, out of
                // the build; nothing in the program builds them.
                else -> throw IllegalArgumentException("No variant $variant")
            }
            return Unit
        }
}
