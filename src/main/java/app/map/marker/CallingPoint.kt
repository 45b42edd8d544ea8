/*
 * Pairs a name, a colour int and a location as one HolderBase value.
 */
package app.map.marker

import androidx.annotation.ColorInt
import co.zenbevo.android.lib.location.LocationModel

data class CallingPoint(
    val name: String,
    @ColorInt
    val color: Int,
    val location: LocationModel
) : HolderBase()
