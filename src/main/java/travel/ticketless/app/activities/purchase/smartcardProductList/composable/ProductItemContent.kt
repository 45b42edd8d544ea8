/*
 * Composable item body for the product lazy list. Compose calls it with the item scope, the index,
 * the composer and change flags. It either skips recomposition or draws one selectable row. The
 * row's item is the `Pair` stored at that index in `items`. The selection callback that wraps
 * `selectionListener` is remembered in the composition, so it is only rebuilt when the listener
 * instance changes.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import composables.ComposableLambdas
import kotlin.jvm.internal.Lambda
import app.input.KeyEventDispatchUtils
import app.smartcardproducts.SmartcardProductListState as ProductSelectionListener

class ProductItemContent(
  @JvmField val items: List<*>,
  @JvmField val selectionListener: ProductSelectionListener
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
    val itemScope = p1 as LazyItemScope
    val index = (p2 as Number).toInt()
    val composer = p3 as Composer
    val changed = (p4 as Number).toInt()
    val dirty: Int
    // When the caller passed no change info for the scope, the composer is asked directly. The
    // answer is merged in as 4 if the scope changed and 2 if it did not.
    if ((changed and 6) == 0) {
      dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    // Skip recomposition when neither the scope nor the index changed.
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
      && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Every entry in `items` must be a `Pair`, or this cast throws.
      val pair = items[index] as Pair<*, *>
      val composerImpl = composer
      composerImpl.startReplaceGroup(2134077341)
      composerImpl.startReplaceGroup(1731412392)
      // On the first composition the remembered slot holds `Composer.Empty`, which forces the
      // callback to be created and stored.
      val listenerChanged = composerImpl.changedInstance(selectionListener)
      var onSelected = composerImpl.rememberedValue()
      if (listenerChanged || onSelected === Composer.Empty) {
        onSelected = ProductSelectedFunction(1, selectionListener, ProductSelectionListener::class.java,
          "onProductSelected", "onProductSelected(Lkotlin/Pair;)V", 0)
        composerImpl.updateRememberedValue(onSelected)
      }
      composerImpl.endReplaceGroup()
      // The row receives the pair and the remembered callback. Recompositions with the same
      // listener reuse the same callback object.
      ComposableLambdas.call(composerImpl) { KeyEventDispatchUtils.DrawSelectableItem(item = pair, onItemSelected = onSelected as (Pair<*, *>) -> Unit) }
      composerImpl.endReplaceGroup()
    }
    return Unit
  }
}
