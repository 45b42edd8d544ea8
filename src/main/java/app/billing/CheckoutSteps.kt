package app.billing

// The steps of the purchase bar, in the order CheckoutFunctions picks them.

object SignInState : CheckoutInput()

object ConfirmEmailState : CheckoutInput()

object ProgressState : CheckoutInput()

object AddState : CheckoutInput()

object SelectStartDateState : CheckoutInput()

object PaymentState : CheckoutInput()
