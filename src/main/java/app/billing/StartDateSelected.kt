/*
 * A CheckoutIntent reporting the start date that was picked, which is never null.
 */
package app.billing

import java.time.ZonedDateTime

data class StartDateSelected(val date: ZonedDateTime) : CheckoutIntent()
