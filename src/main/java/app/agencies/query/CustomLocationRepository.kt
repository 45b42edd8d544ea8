/*
 * Serves stored custom locations as RxJava Observables tied to the custom_location table.
 * observeCustomLocations builds an IN query over the requested ids, wraps it in
 * AgencyQueryCallable with the dao, and maps the rows through LOCATION_MODELS. getCustomLocation
 * narrows that stream to one id.
 */
package app.agencies.query

import app.agencies.query.AgencyModelMapper.Companion.LOCATION_MODELS
import app.alerts.ui.SettingsComposables
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import io.reactivex.rxjava3.core.Observable
import java.time.Clock
import java.util.Optional
import java.util.concurrent.Callable
import location.LocationProvider
import roomrx.RxQueries
import sqlite.QueryPool
import services.LocationService

class CustomLocationRepository(
    val database: AgencyRoomDatabase,
    private val clock: Clock
):LocationService, LocationProvider {

    /**
     * Results pass through LOCATION_MODELS, one AgencyCustomLocationModel per row. The query has no ORDER BY,
     * so the order need not follow idList.
     */
    fun observeCustomLocations(idList: ArrayList<String>): Observable<List<AgencyCustomLocationModel>> {
        // The dao supplies the database for the observable and is also handed to the callable.
        val dao = database.customLocationDao()
        return AgencyQueryCallable(
            dao,
            QueryPool.acquire(
                idList.size,
                StringBuilder().also {
                    // SELECT * is used, so the row layout is whatever the custom_location table
                    // defines.
                    it.append("SELECT * FROM custom_location WHERE id IN (")
                    SettingsComposables.appendPlaceholders(idList.size, it)
                    it.append(")")
                }.toString()
            ).also {
                // The ids are bound once, 1-based, when the stream is built. For ids [x, y], x
                // goes to 1 and y to 2.
                var index = 1
                idList.forEach { id ->
                    it.bindString(index, id)
                    index++
                }
            },
            2
        ).let {
            // The observable is registered on custom_location, and each result list is converted
            // by LOCATION_MODELS below.
            RxQueries.createObservable(
                dao.__db,
                false,
                arrayOf("custom_location"),
                it as Callable<List<AgencyNoticeModel>>
            )
        }.map(LOCATION_MODELS)
    }

    /** The stored custom location with this id, again after every change; empty while none is stored. */
    override fun getCustomLocation(id: String): Observable<Optional<AgencyCustomLocationModel>> =
        observeCustomLocations(arrayListOf(id)).map { Optional.ofNullable(it.firstOrNull()) }
}
