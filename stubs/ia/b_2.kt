// Stand-in for a Mobile Ads signal loader (play-services-ads is not served): p0 is its queue of wrapped signals,
// newest first; MeasurementTask kind 15 puts a signal at its head under the queue's lock.
package ia

import java.util.ArrayDeque

class b_2 {
    class Queue {
        @JvmField
        val a = ArrayDeque<Any?>()
    }

    @JvmField
    val p0 = Queue()
}
