package app.billing

import android.content.Intent

/** The gift row was tapped: the checkout moves on to choosing a gift recipient. */
object TransitRouteHolder : CheckoutIntent()

/** The basket header's expand button was tapped: its description is shown in full or folded again. */
object DescriptionTapped : CheckoutIntent()

/** The checkout's action button was tapped (CheckoutFunctions.TO_ACTION_CLICKED). */
object ActionClicked

/** An intent came back to the checkout, such as a payment provider's answer (CheckoutFunctions.INTENT_TO_RESULT). */
data class IntentReceived(val intent: Intent)
