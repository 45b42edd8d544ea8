/*
 * Each accepted value, whatever its content or type, ends in callback.complete(null).
 */
package app.transit3

import app.coroutines.ResultCallback
import io.reactivex.rxjava3.functions.Consumer

class StopResultConsumer<T : Any> constructor(val callback: ResultCallback, val type : Int) : Consumer<T> {

    override fun accept(t: T) {
        when (type) {
            0 -> callback.complete(null)
            else -> callback.complete(null)
        }
    }

}
