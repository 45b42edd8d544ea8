/*
 * Holds a name and a location as a HolderBase value, with no colour.
 */
package app.map.marker

import co.zenbevo.android.lib.location.LocationModel

data class Placeholder(val name: String, val location: LocationModel): HolderBase()
