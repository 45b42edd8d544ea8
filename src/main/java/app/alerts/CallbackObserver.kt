package app.alerts

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands each value to [delegate], the function the screen picked for its
 * case [kind] (OperatorListFragment, the ticket display pages, the reserve stop pickers).
 */
class CallbackObserver(
    val kind: Int,
    val delegate: (Any?) -> Any?,
) : Observer<Any?> {
  public override fun onChanged(value: Any?) {
    delegate.invoke(value)
  }
}
