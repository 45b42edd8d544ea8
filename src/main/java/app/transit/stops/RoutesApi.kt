package app.transit.stops

import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopCallListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The transit API's stops and routes (base URL transitApiUrl). Latitudes and longitudes are
 * decimal degrees; densities is a comma-separated list of stop densities, empty for all.
 */
interface RoutesApi {
    @GET("/transit/stops")
    fun stopsInBounds(
        @Query("minLatitude") minLatitude: Double,
        @Query("maxLatitude") maxLatitude: Double,
        @Query("minLongitude") minLongitude: Double,
        @Query("maxLongitude") maxLongitude: Double,
        @Query("densities") densities: String,
    ): Single<TransitStopListModel>

    @GET("/transit/stops")
    fun stopsNear(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radiusMetres: Int,
        @Query("densities") densities: String,
    ): Single<TransitStopListModel>

    /** codes is a comma-separated list of stop codes. */
    @GET("/transit/stops")
    fun stopsByCodes(@Query("codes") codes: String): Single<TransitStopListModel>

    /** The arrivals and departures expected at one stop, by its primary code. */
    @GET("/transit/stops/{primaryCode}/arrivals")
    fun stopArrivals(@Path("primaryCode") primaryCode: String): Single<TransitStopArrivalListModel>

    /** The calls of one trip in order, by its trip id (a departure's tripId). */
    @GET("/transit/trips/{tripId}/stopcalls")
    fun tripStopCalls(@Path("tripId") tripId: String): Single<TransitStopCallListModel>

    @GET("/transit/agencies/{agencyId}/routes")
    fun getRoutes(@Path("agencyId") agencyId: String): Single<TransitRouteListModel>

    /** The timetable calendars of a route in one direction (calendardata.CalendarDataSource's remote). */
    @GET("/transit/routes/{routeId}/calendars")
    fun routeCalendars(@Path("routeId") routeId: String, @Query("direction") direction: String): Single<TransitRouteCalendarListModel>
}
