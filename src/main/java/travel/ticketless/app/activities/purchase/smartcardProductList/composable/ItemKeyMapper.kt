package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import app.alerts2.MultiLambda
import kotlin.jvm.internal.Lambda

// Maps a list index to the value computed for the item at that index.
class ItemKeyMapper(
  @JvmField val itemContent: MultiLambda,
  @JvmField val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    // A non-Number argument throws ClassCastException, and an index outside items throws
    // IndexOutOfBoundsException.
    val index = (p1 as Number).toInt()
    val item = items[index]
    return itemContent.invoke(item)
  }
}
