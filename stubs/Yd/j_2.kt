// Stand-in for a library's phantom reference that knows the set it is kept in (MeasurementTask kind 10 drains the
// queue such references are enqueued on and drops each from its set).
package Yd

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

class j_2<T>(referent: T, queue: ReferenceQueue<in T>, @JvmField val a: MutableSet<j_2<*>>) :
    PhantomReference<T>(referent, queue)
