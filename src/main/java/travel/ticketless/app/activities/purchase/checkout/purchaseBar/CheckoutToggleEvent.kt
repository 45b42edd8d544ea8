package travel.ticketless.app.activities.purchase.checkout.purchaseBar

/** What a purchase bar's button asks the purchase coordinator for (CheckoutListenerInterface.toggleCheckout). */
sealed class CheckoutToggleEvent {
    /** The sign-in bar's button. */
    object SignIn : CheckoutToggleEvent()

    /** The payment bar's back button: back to the basket. */
    object Cart : CheckoutToggleEvent()

    /** The payment bar's pay button, once its dialog has been answered. */
    object PayEvent : CheckoutToggleEvent()
}
