package operatorlist

import errors.ErrorInfo

/**
 * Turns a failure of the operator list into the error view's icon, texts and button. noNetwork
 * asks for the offline wording when the failure is a lost connection.
 */
interface ErrorFormatter {
    fun reportError(error: Throwable?, noNetwork: Boolean = false): ErrorInfo
}
