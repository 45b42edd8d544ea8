package state

/** Any of the three load states (loading, loaded, failed), whatever its payload. */
typealias Outcome = app.result.BasketResult.Outcome
