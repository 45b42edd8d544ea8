package alerts

import errors.ErrorMapper

/**
 * Base of the screen-specific error mappers; each overrides mapError with its own error codes.
 */
abstract class BaseErrorMapper : ErrorMapper
