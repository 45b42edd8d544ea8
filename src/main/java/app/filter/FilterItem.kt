/*
 * Immutable entry describing one filter: id, display name, drawable icon resource and enabled
 * flag.
 */
package app.filter

import androidx.annotation.DrawableRes

data class FilterItem(
    val id: String,
    val name: String,
    @DrawableRes val icon: Int,
    val enabled: Boolean
)
