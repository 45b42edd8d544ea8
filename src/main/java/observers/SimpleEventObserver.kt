package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [callback]. [caseId] names the call site (the
 * screens pass 9, 10 and 11); it does not change what is forwarded.
 */
class SimpleEventObserver(val caseId: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
