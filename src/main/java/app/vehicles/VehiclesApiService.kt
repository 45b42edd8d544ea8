package app.vehicles

import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Retrofit service of the vehicles API (app.vehicles.config.VehiclesApiConfig gives its base
 * URL and version); app.di2.DiModuleInit binds it and hands it to [VehiclesRepository].
 */
interface VehiclesApiService {
    /** The live vehicles inside a latitude/longitude box (decimal degrees), of one operator when [operatorRef] is set. */
    @GET("/vehicles/vehicles")
    fun vehiclesInBounds(
        @Query("minLatitude") minLatitude: Double,
        @Query("minLongitude") minLongitude: Double,
        @Query("maxLatitude") maxLatitude: Double,
        @Query("maxLongitude") maxLongitude: Double,
        @Query("operatorRef") operatorRef: String?,
    ): Single<VehicleDisplayListModel>
}
