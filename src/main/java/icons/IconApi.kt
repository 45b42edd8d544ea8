package icons

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The icons API client the icon service is built over. */
interface IconApi {
    /**
     * The icons changed since [since] (an ISO offset date-time) for the screen density [scale]
     * (ZenbeVoIconWorker): 200 with the address of the icon package, 204 when nothing changed.
     */
    @GET("icons")
    fun fetchIcons(@Query("since") since: String, @Query("scale") scale: String): Single<Response<ResponseBody>>
}
