package adload

/** Completes an ad resource load with its result (null when it failed). */
fun interface LoadCallback {
    fun complete(result: Any?)
}
