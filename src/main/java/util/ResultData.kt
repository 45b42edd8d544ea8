@file:JvmName("ResultData")

package util

import app.result.BasketResult

/** [result] with its data passed through [mapper]; loading and error states keep their kind. */
fun <T, R> mapData(result: BasketResult<T>, mapper: (T) -> R): BasketResult<R> = result.map(mapper)
