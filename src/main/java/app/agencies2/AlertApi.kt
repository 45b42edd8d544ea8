package app.agencies2

import co.zenbevo.android.lib.agencies_api.AgencyListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The agencies API (base URL app.settings.ApiConfig.agenciesApiUrl): the agencies list that
 * AgencyRepository stores. The agencies module (app.di.modules2.FeatureModuleFactory) registers
 * its client (app.di.definitions.SingleDefinition id 28).
 */
interface AlertApi {
    @GET("agencies")
    fun fetchAgencies(): Single<AgencyListModel>
}
