package ui

import app.reserve2.ErrorMapper
import errors.ErrorInfo

/** What a screen shows for [error], as [mapper] maps it with its defaults (no retry button). */
fun resolveError(mapper: ErrorMapper, error: Throwable?): ErrorInfo = mapper.reportError(error)
