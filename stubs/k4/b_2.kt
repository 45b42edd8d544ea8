// Stand-in for the consent library's pending callback (User Messaging Platform, not served): t is the listener,
// X the value it is answered with once MeasurementTask kind 6 has turned the error into a form error.
package k4

class b_2(@JvmField val t: Listener, @JvmField val X: Any?) {
    fun interface Listener {
        fun a(value: Any?)
    }
}
