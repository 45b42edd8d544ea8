// Stand-in for the Mobile Ads runnable that MeasurementTask kind 13 posts (play-services-ads is not served): kind
// 4 reports a signal task through the services' signal reporter.
package ba

class b_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            val task = target as i_2
            X9.j_2.A.m.c(task.a, task.d, task.e)
        }
    }
}
