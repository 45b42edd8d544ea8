package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import androidx.compose.runtime.d_2
import composeruntime.Composer
import composeruntime.ComposerCompanion
import composeruntime.MutableState
import app.tickets3.FunctionDispatcher
import errors.ErrorInfo
import app.util2.AlertPriorityIcons
import app.util2.StringResources
import screenlayout.BoxScope
import screenlayout.Modifiers
import app.wallet.viewstate.ProductSelectionListener
import app.wallet.viewstate.SmartcardProductListActions
import app.wallet.viewstate.ViewState
import androidx.compose.ui.Modifier
import widgets.EmptyStateView
import widgets.ErrorStateView

class SmartcardProductListContent(
  @JvmField val stateDelegate: MutableState,
  @JvmField val selectionListener: ProductSelectionListener,
  @JvmField val viewModel: SmartcardProductListActions
) : (Any?, Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val scope = p1 as BoxScope
    val composer = p2 as Composer
    val changed = (p3 as Number).toInt()
    // Skips the body when the caller reports nothing changed and the composer allows skipping.
    if ((changed and 0x11) == 16 && (composer as d_2).D()) {
      composer.Q()
    } else {
      val composerImpl = composer as d_2
      composerImpl.W(1235109233)
      val state = this.stateDelegate
      // Any items win over error and busy; the error and empty views are only reached with an
      // empty list.
      val empty = (state.value as ViewState).items.isEmpty()
      val emptyValue = ComposerCompanion.Empty
      if (!empty) {
        val spacing = 16f
        val contentPadding = androidx.compose.foundation.layout.a_2.b(0.0f, spacing, 1)
        val arrangement = androidx.compose.foundation.layout.d_2.g(spacing)
        composerImpl.W(1235115569)
        val stateChanged = composerImpl.g(state)
        val listener = selectionListener
        val invalid = stateChanged or composerImpl.i(listener)
        var listContent = composerImpl.M()
        // The list content is rebuilt only when the state holder or listener changed, or nothing
        // is cached yet.
        if (invalid || listContent === emptyValue) {
          listContent = FunctionDispatcher(state, 4, listener)
          composerImpl.g0(listContent)
        }
        composerImpl.q(false)
        androidx.compose.foundation.lazy.a_2.a(null, null, contentPadding, false, arrangement, null, null, false,
          listContent as (Any?) -> Any?, composerImpl, 24960, 235)
        composerImpl.q(false)
      } else {
        composerImpl.q(false)
        val currentError = (state.value as ViewState).error
        var error: ErrorInfo? = null
        // An error is only shown once loading has finished.
        if (currentError != null && !(state.value as ViewState).busy) {
          error = currentError
        }
        composerImpl.W(1235132241)
        val baseModifier = Modifier
        // With no error to show, nothing is drawn while busy; for example, no items, busy and an
        // error set gives a blank area until loading ends.
        if (error == null) {
          composerImpl.q(false)
          if (!(state.value as ViewState).busy) {
            val modifier = Modifiers.transformModifier(androidx.compose.foundation.layout.v_2.b(baseModifier, 1.0f))
            val title = StringResources.string(composerImpl, 2132018743)
            val message = StringResources.string(composerImpl, 2132018742)
            EmptyStateView.render(modifier, AlertPriorityIcons.painter(2131231133, composerImpl, 0), null, title,
              message, null, null, null, composerImpl, 0, 228)
          }
        } else {
          val modifier = Modifiers.transformModifier(androidx.compose.foundation.layout.v_2.b(baseModifier, 1.0f))
          composerImpl.W(1003257475)
          val actions = viewModel
          val actionsChanged = composerImpl.g(actions)
          var retry = composerImpl.M()
          // The retry callback wraps loadProducts of the current actions and is cached until the
          // actions object changes.
          if (actionsChanged || retry === emptyValue) {
            val loadProducts = LoadProductsFunction(0, actions, SmartcardProductListActions::class.java,
              "loadProducts", "loadProducts()V", 0)
            composerImpl.g0(loadProducts)
            retry = loadProducts
          }
          composerImpl.q(false)
          ErrorStateView.render(modifier, error, retry as () -> Any?, composerImpl, 0, 0)
          composerImpl.q(false)
        }
      }
    }
    return Unit
  }
}
