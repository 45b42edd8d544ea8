package dvd

import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The vehicle details API (base URL vehicleDetailsApiUrl, "Acme Vehicle Details API" version 2): the
 * Retrofit service the vehicle details module registers (app.di.definitions.SingleDefinition 12
 * builds it through ApiRetrofitClient).
 */
interface VehicleDetailsService {
    /** One vehicle's details, by the vehicleRef the live vehicles carry. */
    @GET("/vehicles/vehicles/{vehicleRef}")
    fun vehicleDetails(@Path("vehicleRef") vehicleRef: String): Single<VehicleDetailsModel>
}
