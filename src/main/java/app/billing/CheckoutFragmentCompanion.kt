package app.billing

/** The type of CheckoutFragment's companion object, as the checkout dialog callbacks name it. */
interface CheckoutFragmentCompanion
