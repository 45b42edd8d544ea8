package results

/** A load state (loading, loaded or failed) with its payload. */
typealias Outcome<T> = app.result.BasketResult<T>
