/*
 * Chooses what the smartcard product screen body shows, based on the current `ViewState`. If items
 * exist, it shows a spaced `LazyColumn` of products. With no items, it shows an error view with
 * retry once loading has finished, an empty-state message if there is no error and not busy, and
 * nothing at all while busy. The state is read through a `State` holder on each pass. The
 * list-content and retry lambdas are stored in the composition and rebuilt only when their inputs
 * change.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import components.EmptyStateView
import components.ErrorView
import composables.ComposableLambdas
import app.tickets3.FunctionDispatcher
import errors.ErrorInfo
import app.util2.AlertPriorityIcons
import app.util2.StringResources
import app.smartcardproducts.SmartcardProductListState as ProductSelectionListener
import app.wallet.viewstate.SmartcardProductListActions
import app.wallet.viewstate.ViewState
import androidx.compose.ui.Modifier

class SmartcardProductListContent(
  @JvmField val stateDelegate: State<*>,
  @JvmField val selectionListener: ProductSelectionListener,
  @JvmField val viewModel: SmartcardProductListActions
) : (Any?, Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val scope = p1 as BoxScope
    val composer = p2 as Composer
    val changed = (p3 as Number).toInt()
    // The whole body is skipped only when the flags masked with `0x11` equal 16 and the composer
    // reports that skipping is allowed.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val composerImpl = composer
      composerImpl.startReplaceGroup(1235109233)
      val state = this.stateDelegate
      // `state.value` is cast to `ViewState` at every read, so any other value type throws.
      val empty = (state.value as ViewState).items.isEmpty()
      val emptyValue = Composer.Empty
      if (!empty) {
        val spacing = 16f
        // Gives 0dp horizontal and 16dp vertical padding around the list, plus 16dp between rows.
        val contentPadding = PaddingValues(0.0f.dp, spacing.dp)
        val arrangement = Arrangement.spacedBy(spacing.dp)
        composerImpl.startReplaceGroup(1235115569)
        // `changed(state)` compares the `State` holder object, not its current value. The list
        // content is therefore rebuilt only for a new holder or a new listener instance.
        val stateChanged = composerImpl.changed(state)
        val listener = selectionListener
        val invalid = stateChanged or composerImpl.changedInstance(listener)
        var listContent = composerImpl.rememberedValue()
        if (invalid || listContent === emptyValue) {
          listContent = FunctionDispatcher(state, 4, listener)
          composerImpl.updateRememberedValue(listContent)
        }
        composerImpl.endReplaceGroup()
        ComposableLambdas.call(composerImpl) { LazyColumn(contentPadding = contentPadding, verticalArrangement = arrangement,
          content = listContent as LazyListScope.() -> Unit) }
        composerImpl.endReplaceGroup()
      } else {
        // Closes the group opened before the emptiness check. This keeps the group start and end
        // calls balanced in both branches.
        composerImpl.endReplaceGroup()
        val currentError = (state.value as ViewState).error
        var error: ErrorInfo? = null
        // An error is only shown once loading has finished.
        if (currentError != null && !(state.value as ViewState).busy) {
          error = currentError
        }
        composerImpl.startReplaceGroup(1235132241)
        val baseModifier = Modifier
        if (error == null) {
          // In the no-error branch the group opened just above is closed at once. The error branch
          // closes it after drawing.
          composerImpl.endReplaceGroup()
          // While busy with no items and no error, nothing is drawn.
          if (!(state.value as ViewState).busy) {
            val modifier = baseModifier.fillMaxSize(1.0f).navigationBarsPadding()
            val title = StringResources.string(composerImpl, 2132018743)
            val message = StringResources.string(composerImpl, 2132018742)
            ComposableLambdas.call(composerImpl) { Box(modifier) { EmptyStateView(AlertPriorityIcons.painter(2131231133), title,
              message) {} } }
          }
        } else {
          val modifier = baseModifier.fillMaxSize(1.0f).navigationBarsPadding()
          composerImpl.startReplaceGroup(1003257475)
          val actions = viewModel
          val actionsChanged = composerImpl.changed(actions)
          var retry = composerImpl.rememberedValue()
          // The retry callback wraps `viewModel` and is recreated only when the actions object
          // changes or on the first composition.
          if (actionsChanged || retry === emptyValue) {
            val loadProducts = LoadProductsFunction(0, actions, SmartcardProductListActions::class.java,
              "loadProducts", "loadProducts()V", 0)
            composerImpl.updateRememberedValue(loadProducts)
            retry = loadProducts
          }
          composerImpl.endReplaceGroup()
          // `error` is non-null here, so the error view always has something to show. Its retry
          // calls `refresh` on the actions object.
          ComposableLambdas.call(composerImpl) { Box(modifier) { ErrorView(error, retry as () -> Unit) } }
          composerImpl.endReplaceGroup()
        }
      }
    }
    return Unit
  }
}
