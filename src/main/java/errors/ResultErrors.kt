package errors

import app.result.BasketResult

/** The error a failed result carries; null for any other state. */
fun BasketResult<*>.getThrowable(): Throwable? = (this as? BasketResult.ErrorState<*>)?.error
