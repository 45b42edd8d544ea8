/*
 * Wraps one two-argument function so that it can serve both as an RxJava BiFunction and as a
 * window insets listener.
 */
package app.state

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

import android.view.View

import io.reactivex.rxjava3.functions.BiFunction

class FunctionAdapter(private val function: (Any?, Any?) -> Any?) : BiFunction<Any, Any, Any>, OnApplyWindowInsetsListener {
    /**
     * The !! makes a null result throw here, since RxJava reducers may not return null.
     */
    override fun apply(m: Any, ev: Any): Any = function(m, ev)!!
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = function(v, insets) as WindowInsetsCompat
}
