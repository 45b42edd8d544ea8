/*
 * State holding a refresh failure; AgencyStateCombiner passes cause on as ErrorState's error.
 */
package app.agencies2

internal data class Error(
    val cause: Throwable
) : AgencyDetailsModel()
