/*
 * A CheckoutIntent asking for a start date, carrying the current choice or null when there is
 * none.
 */
package app.billing

import java.time.ZonedDateTime

data class SelectStartDate(val currentDate: ZonedDateTime?) : CheckoutIntent()
