package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [callback]. [caseId] names the call site (the
 * screens pass 9, 10 and 11): the ticket lists' (9) hand on the result of the wallet's (result, time) pairs, and its mapped rows (WalletFunction) as they come; the
 * others hand on the value itself.
 */
class SimpleEventObserver(val caseId: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(if (caseId == 9 && value is Pair<*, *>) value.first else value)
    }
}
