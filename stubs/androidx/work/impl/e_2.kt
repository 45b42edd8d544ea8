package androidx.work.impl

import androidx.work.Logger

/* Stand-in for the log tag WorkManager's WorkerWrapper logs under (minified e.a; the served one is private). */
object e_2 {
    @JvmField
    val a: String = Logger.tagWithPrefix("WorkerWrapper")
}
