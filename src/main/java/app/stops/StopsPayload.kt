/*
 * Data class carried inside BasketResult to resultLiveData; userLocation may be null.
 */
package app.stops

import co.zenbevo.android.lib.location.LocationModel

data class StopsPayload(val items:List<*>,val userLocation:LocationModel?,val locationPermissionGranted:Boolean)
