package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [callback]. [caseId] names the call site (the
 * screens pass 9, 10 and 11): each hands on the value itself (9: the expired list's rows, WalletFunction case 0).
 */
class SimpleEventObserver(val caseId: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
