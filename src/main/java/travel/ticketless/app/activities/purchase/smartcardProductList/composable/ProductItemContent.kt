package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.d_2
import composeruntime.Composer
import composeruntime.ComposerCompanion
import kotlin.jvm.internal.Lambda
import app.input.KeyEventDispatchUtils
import app.wallet.viewstate.ProductSelectionListener

class ProductItemContent(
  @JvmField val items: List<*>,
  @JvmField val selectionListener: ProductSelectionListener
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
    val itemScope = p1 as b_2
    val index = (p2 as Number).toInt()
    val composer = p3 as Composer
    val changed = (p4 as Number).toInt()
    val dirty: Int
    // When the caller left the scope bits unset, the composer compares itemScope itself: 4 marks
    // it changed, 2 unchanged.
    if ((changed and 6) == 0) {
      dirty = (if ((composer as d_2).g(itemScope)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    // Skip recomposition when neither the scope nor the index changed.
    if (((if ((changed and 0x30) == 0) dirty or (if ((composer as d_2).e(index)) 32 else 16) else dirty) and 0x93) == 146
      && (composer as d_2).D()) {
      composer.Q()
    } else {
      // Each item must be a Pair; it goes whole to the row and, on selection, to
      // onProductSelected.
      val pair = items[index] as Pair<*, *>
      val composerImpl = composer as d_2
      composerImpl.W(2134077341)
      composerImpl.W(1731412392)
      val listenerChanged = composerImpl.i(selectionListener)
      var onSelected = composerImpl.M()
      // The callback is kept in the composer's slot and rebuilt only when the listener changed or
      // nothing was stored yet, so rows keep the same lambda between recompositions.
      if (listenerChanged || onSelected === ComposerCompanion.Empty) {
        onSelected = ProductSelectedFunction(1, selectionListener, ProductSelectionListener::class.java,
          "onProductSelected", "onProductSelected(Lkotlin/Pair;)V", 0)
        composerImpl.g0(onSelected)
      }
      composerImpl.q(false)
      KeyEventDispatchUtils.DrawSelectableItem(null, pair, null, onSelected as (Any?) -> Any?, composerImpl, 0)
      composerImpl.q(false)
    }
    return Unit
  }
}
