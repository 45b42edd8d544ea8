// Stand-in for the mobile ads library's shared executors (not served here).
package adutil

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AdExecutors {
    val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()
    val auxiliaryExecutor: Executor = Executors.newSingleThreadExecutor()
}
