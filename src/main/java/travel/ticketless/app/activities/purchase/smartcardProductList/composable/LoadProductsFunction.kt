package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import app.wallet.viewstate.SmartcardProductListActions

// Bound reference to loadProducts, used as the retry action of the error view.
internal class LoadProductsFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

  /**
   * Takes no argument, so it fits the error view's retry callback; each call asks the bound
   * actions to load products again.
   */
  override fun invoke(): Any? {
    (receiver as SmartcardProductListActions).refresh()
    return Unit
  }
}
