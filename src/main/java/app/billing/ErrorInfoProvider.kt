package app.billing

import errors.ErrorInfo

/** Gives what the purchase screens show for an error, or null when they show nothing for it. */
interface ErrorInfoProvider {
    fun toErrorDisplay(e: Throwable?): ErrorInfo?
}
