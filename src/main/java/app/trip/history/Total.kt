/*
 * Summed fare amount for one day group, with an optional currency code.
 */
package app.trip.history

import java.math.BigDecimal

data class Total(
    val currencyCode: String?,
    val value: BigDecimal
)
