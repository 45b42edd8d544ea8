package smartcard

import androidx.compose.runtime.Composable
import app.input.KeyEventDispatchUtils

/** The smartcard product list screen's composables. */
object SmartcardProductListComposables {
    /**
     * The whole screen: its view model and the purchase coordinator come from the hosting activity's
     * scope.
     */
    val content: @Composable () -> Unit = { KeyEventDispatchUtils.DrawSmartcardProductList() }
}
