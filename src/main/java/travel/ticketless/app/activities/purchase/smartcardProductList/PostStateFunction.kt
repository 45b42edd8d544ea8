/*
 * Adapts a Kotlin function reference into a one-argument callback. `invoke` casts its argument to
 * `ViewState` and posts it through the receiver, which must be a `MutableLiveData<ViewState>`.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.FunctionReferenceImpl
import app.wallet.viewstate.ViewState

// Bound reference that posts each new state to the receiving live data.
internal class PostStateFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    // Any argument that is not a `ViewState` throws `ClassCastException` here, so nothing is
    // posted.
    val viewState = p1 as ViewState
    (receiver as MutableLiveData<ViewState>).postValue(viewState)
    return Unit
  }
}
