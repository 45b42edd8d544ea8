/*
 * Supplies composable lambdas with a ContentScope receiver as three shared instances, which differ
 * only in v.
 */
package app.compose.ui

import androidx.compose.runtime.Composable
import scopes.ContentScope

class PlaceholderContent(val v: Int) : @Composable ContentScope.() -> Unit {
    @Composable
    override fun invoke(scope: ContentScope) {
        // Every variant renders nothing.
    }

    /**
     * invoke never reads v, so ZERO, ONE and TWO behave identically.
     */
    companion object {
        @JvmField
        val ZERO = PlaceholderContent(0)

        @JvmField
        val ONE = PlaceholderContent(1)

        @JvmField
        val TWO = PlaceholderContent(2)
    }
}
