/*
 * Per-index lambda for a lazy list that reads the item at the given index and always returns null.
 * An index outside the list throws first.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import kotlin.jvm.internal.Lambda

class NullContentType(
  @JvmField val placeholderItem: NullItemKey,
  @JvmField val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    val index = (p1 as Number).toInt()
    items[index]
    return null
  }
}
