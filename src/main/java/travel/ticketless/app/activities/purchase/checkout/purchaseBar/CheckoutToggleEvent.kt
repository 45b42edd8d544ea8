package travel.ticketless.app.activities.purchase.checkout.purchaseBar

/** What a purchase bar's button asks the purchase coordinator for (CheckoutListenerInterface.toggleCheckout). */
enum class CheckoutToggleEvent {
    /** The sign-in bar's button. */
    SignIn,

    /** The payment bar's back button: back to the basket. */
    Cart,

    /** The payment bar's pay button, once its dialog has been answered. */
    PayEvent,
}
