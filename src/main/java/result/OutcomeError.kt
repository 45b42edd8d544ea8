package result

/** A failed load with no data, under the name the sign-up flow uses. */
typealias OutcomeError = app.result.BasketResult.ErrorState<Nothing>
