/*
 * Date selection that wraps exactly one calendar date.
 */
package app.map

import java.time.LocalDate

data class Day(
  val date: LocalDate,
) : DateSelection()
