package app.postpurchase

/** Tag of the post-purchase secondary button: it opens the reservation screen. */
object ReserveAction

/** Tag of the post-purchase secondary button: it asks for the smartcard to be synced. */
object TokenRemoval
