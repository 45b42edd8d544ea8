// Stand-in for a minified futures helper that the merged code in app/alerts/mapping/MeasurementTask.kt calls (kind 4):
// g() is the served Guava's getUninterruptibly.
package S1

import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.Future

object f_2 {
    @JvmStatic
    fun <V> g(future: Future<V>): V = Uninterruptibles.getUninterruptibly(future)
}
