package maps

import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.model.LatLng

/** The location as a map coordinate. */
fun LocationModel.toLatLng(): LatLng = LatLng(latitude, longitude)
