/*
 * Stateless lambda that ignores its argument and always returns null. The shared `INSTANCE` lets
 * callers reuse one object.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import kotlin.jvm.internal.Lambda

class NullItemKey : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    return null
  }

  companion object {
    @JvmField
    val INSTANCE = NullItemKey()
  }
}
