/*
 * Bound function reference that turns a selected (product, variant) pair into a navigation step.
 * `invoke` takes the product from the pair's first element and the variant id from its second. It
 * then navigates the receiver's activity nav controller to a `ShowNameEntry` destination. The
 * receiver must be a `PurchaseNavigation`, and the pair elements must be a `SmartcardProductModel`
 * and a `SmartcardProductVariantModel`. Otherwise the casts throw before any navigation happens.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import androidx.navigation.Navigation
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import app.main.handlers.PurchaseNavigation
import kotlin.jvm.internal.FunctionReferenceImpl
import app.wallet.viewstate.ShowNameEntry

// Bound reference to onProductSelected; opens the name entry step for the chosen product variant.
internal class ProductSelectedFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    val pair = p1 as Pair<*, *>
    val purchaseNavigation = receiver as PurchaseNavigation
    val product = pair.first as SmartcardProductModel
    val variantId = (pair.second as SmartcardProductVariantModel).variantId
    // `findNavController` throws `IllegalStateException` if no nav controller is found for that
    // view id in the activity.
    Navigation.findNavController(purchaseNavigation.activity, 2131362749).navigate(ShowNameEntry(product, variantId))
    return Unit
  }
}
