/*
 * Holds one link's display label, drawable icon resource and target URL.
 */
package app.compose.ui

import androidx.annotation.DrawableRes

data class CustomLinkItem(
    val label: String,
    @DrawableRes val icon: Int,
    val url: String,
)
