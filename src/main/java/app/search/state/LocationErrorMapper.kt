/*
 * Turns a throwable that carries the "InvalidLocation" error code into the location picker's
 * no-results error info.
 */
package app.search.state

import alerts.BaseErrorMapper
import co.zenbevo.android.lib.networking.error.hasErrorCode
import errors.ErrorInfo
import errors.ErrorMapperBase
import travel.ticketless.app.R

/**
 * Maps invalid-location errors to a user facing error icon and messages.
 */
class LocationErrorMapper : BaseErrorMapper(), ErrorMapperBase {

    override fun mapError(throwable: Throwable?): ErrorInfo? {
        // A null throwable skips the check, because the null-safe call yields null and null ==
        // true is false.
        if (throwable?.let { hasErrorCode("InvalidLocation", it) } == true) {
            return ErrorInfo(
                R.drawable.ic_error_location,
                R.string.location_picker_no_results_header,
                R.string.location_picker_no_results_message,
                null
            )
        }
        // Any throwable without that code gets no mapping here.
        return null
    }
}
