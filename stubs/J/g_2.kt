// Stand-in for a minified futures helper that the merged code in app/alerts/mapping/MeasurementTask.kt calls (kind 1):
// c() is the served Guava's getUninterruptibly.
package J

import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.Future

object g_2 {
    @JvmStatic
    fun <V> c(future: Future<V>): V = Uninterruptibles.getUninterruptibly(future)
}
