/*
 * Optional extra details for a stop: a description, a grouping scheme and an untyped list of
 * custom links.
 */
package app.transit.model

import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel

data class TransitStopHeaderModelRoom(
    val description: String?,
    val groupingScheme: TransitGroupingSchemeModel,
    val customLinks: List<*>?
)
