package app.state

import A2.A0_2
import A2.A_2

import android.view.View

import io.reactivex.rxjava3.functions.BiFunction

/**
 * One two-argument function backs both interfaces; v casts its result.
 */
class FunctionAdapter(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?>, A_2 {
    override fun apply(m: Any?, ev: Any?): Any? = function(m, ev)
    override fun v(v: View, insets: A0_2?): A0_2? = function(v, insets) as A0_2?
}
