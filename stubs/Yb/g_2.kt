// A stand-in for a minified Material (snackbar package, Yb) fade/resize animator that app.dispatch6.MultiFunction
// resets to its first state; the served class keeps it out of reach. Only the member called.
package Yb

interface g_2 {
    fun a(state: Int)
}
