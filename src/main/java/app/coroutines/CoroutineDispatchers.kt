package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers named by their job, for Java callers. */
object CoroutineDispatchers {
    /** Camera frame analysis (barcode decoding): CPU-bound work, off the main thread. */
    @JvmField
    val ANALYSIS: CoroutineDispatcher = Dispatchers.Default
}
