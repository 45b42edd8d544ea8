/*
 * Keeps a local Room store of transit stops, their route rows and their ordered stop-route joins
 * in step with stop lists supplied from outside. saveStops is the write entry point: inside one
 * transaction it calls insertOrUpdateStop for each stop, which writes the stop row and its route
 * rows and then replaces the stop's joins. When bounds are given, saveStops then reads back the
 * stops inside them through findStopsWithin and deletes those the batch no longer lists.
 * findStopsWithin runs a bounding-box query and turns each row into a model with toStopModel,
 * which issues one route query per stop. Every database step asserts it is off the main thread,
 * and the Rx chains subscribe on the io scheduler.
 */
package co.zenbevo.android.lib.transit_api.impl.room

import transitstore.LocationBounds
import transitstore.StopDatabase
import app.transit2.StopQueryCallable
import transitdao.TransitCalendarStore
import transitdao.TransitJoinDao
import transitdao.TransitRouteStore
import transitdao.TransitStopDao
import transitdao.TransitStopRouteDao

import app.transit.model.TransitRouteModelRoom
import app.transit.model.TransitStopHeaderModelRoom
import app.transit.model.TransitStopModelRoom
import app.transit.model.TransitStopModelRoomView
import app.transit.model.TransitStopRouteJoin
import app.transit.model.TransitStopRouteModelRoom

import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries

import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopHeaderModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import co.zenbevo.android.lib.transit_api.model.room.TransitIconModelRoom
import co.zenbevo.android.lib.transit_api.model.room.TransitStopCustomLinkModelRoom

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.Callable

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders

import roomrx.RxQueries

/**
 * Room database that also serves as a StopDatabase; the DAO accessors are abstract, and the
 * conversion and sync logic here is built on top of them.
 */
abstract class ZenbeVoTransitRoomStore : RoomDatabase(), StopDatabase {

    /**
     * Copies each field of the Room route entity, in constructor order, into the API route model,
     * without changing or defaulting any value.
     */
    fun TransitRouteModelRoom.convertToRouteModel(): TransitRouteModel {
        return TransitRouteModel(
            agencyId,
            lineName,
            routeId,
            routeDescription,
            lineColorHexCode,
            lineTextColorHexCode,
            operatorName,
            operatorId,
            operatorRegion,
            routeType,
            centerPointLat,
            centerPointLng
        )
    }

    abstract fun transitJoinDao(): TransitJoinDao

    /**
     * Returns the stops inside an inclusive latitude/longitude box as one list. Both branches bind
     * the bounds to the same placeholder positions: 1 min latitude, 2 max latitude, 3 min
     * longitude, 4 max longitude.
     */
    fun findStopsWithin(stopsWithin: LocationBounds): Single<TransitStopListModel> {
        val stopDao = stopDao()
        val minLatitude = stopsWithin.minLatitude
        val maxLatitude = stopsWithin.maxLatitude
        val minLongitude = stopsWithin.minLongitude
        val maxLongitude = stopsWithin.maxLongitude
        // With includeHighDensity false, rows whose isHighDensity is not 0 are left out, so a stop
        // saved with a null icon or a density other than Low is found only when the flag is true.
        val stops = when (stopsWithin.includeHighDensity) {
            true -> {
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM TransitStop\n        WHERE TransitStop.latitude >= ?\n        AND TransitStop.latitude <= ?\n        AND TransitStop.longitude >= ?\n        AND TransitStop.longitude <= ?",
                    4
                )
                query.bindDouble(1, minLatitude)
                query.bindDouble(2, maxLatitude)
                query.bindDouble(3, minLongitude)
                query.bindDouble(4, maxLongitude)
                RxQueries.createObservable(
                    stopDao.db,
                    true,
                    arrayOf("TransitStopRouteJoin", "TransitStop"),
                    StopQueryCallable(stopDao, query, 2)
                )
            }
            false -> {
                // Only stops that are not flagged as high density
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM TransitStop\n        WHERE TransitStop.latitude >= ?\n        AND TransitStop.latitude <= ?\n        AND TransitStop.longitude >= ?\n        AND TransitStop.longitude <= ?\n        AND TransitStop.isHighDensity = 0",
                    4
                )
                query.bindDouble(1, minLatitude)
                query.bindDouble(2, maxLatitude)
                query.bindDouble(3, minLongitude)
                query.bindDouble(4, maxLongitude)
                RxQueries.createObservable(
                    stopDao.db,
                    true,
                    arrayOf("TransitStopRouteJoin", "TransitStop"),
                    StopQueryCallable(stopDao, query, 3)
                )
            }
        }
        // Each emitted list is cast to TransitStopModelRoomView rows and converted with
        // toStopModel, which runs a route query per stop. firstOrError keeps only the first
        // emitted list, so later table changes are not delivered, and it fails if the stream
        // completes without one.
        return stops.map { stops-> (stops as List<TransitStopModelRoomView>).map { it.toStopModel() } }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { TransitStopListModel(it) }
            .firstOrError()
    }

    /**
     * Writes one stop, its route rows and its ordered joins. Each of the three writes opens its
     * own transaction, but these nest inside the caller's transaction, so nothing commits until
     * that outer transaction does; saveStops supplies it through runInTransaction.
     */
    fun insertOrUpdateStop(stop: TransitStopModel) {
        // Callers must already hold an open transaction.
        check(openHelper.writableDatabase.inTransaction()) {"insertOrUpdateInternal must be called from within a Transaction"}

        stopDao().apply {
            // The last constructor argument is the high-density flag: it is true unless the icon's
            // density is Low, so a stop with no icon (null != Low) is stored as high density.
            val stopEntity = TransitStopModelRoom(
                stop.primaryCode,
                stop.header?.run {
                    TransitStopHeaderModelRoom(
                        description,
                        groupingScheme,
                        customLinks?.map {custom->
                            TransitStopCustomLinkModelRoom(
                                custom.type, custom.url, custom.label
                            )
                        }
                    )
                },
                stop.location, stop.type,  stop.name, stop.bearing, stop.stopIndicator, stop.allowFutureSchedules,
                stop.icon?.run {
                    TransitIconModelRoom(
                        iconKey, backgroundColorHexCode, backgroundColorDarkHexCode, tintColorHexCode, tintColorDarkHexCode, stopDensity
                    )
                }, stop.active, stop.journeyNodeId, stop.icon?.stopDensity != StopDensity.Low
            )

            db.assertNotMainThread()
            db.beginTransaction()
            try {
                insertAdapter.insert(stopEntity)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        transitStopRouteStore().apply {

            // Route rows are built from this stop's routes, so a route listed by several stops is
            // written again for each of them.
            val stopRouteEntities =  stop.routes.map { route->
                TransitStopRouteModelRoom(
                    route.routeId,
                    route.name,
                    route.colorHexCode,
                    route.textColorHexCode,
                    route.destination
                )
            }

            db.assertNotMainThread()
            db.beginTransaction()
            try {
                insertAdapter.insert(stopRouteEntities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        // Each join records the route's index in stop.routes as its order, e.g. routes [X, Y] on
        // stop code C give joins (X, C, 0) and (Y, C, 1).
        val routeJoins = stop.routes.mapIndexed { i, route->
            TransitStopRouteJoin(route.routeId, stop.primaryCode, i)
        }

        transitJoinDao().apply {
            val primaryCode = stop.primaryCode
            // Reads the joins already stored for this stop, sorted by position; the query is
            // released in the finally below, after the cursor is closed.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM TransitStopRouteJoin WHERE primaryCode = ? ORDER BY `order` ASC", 1)
            query.bindString(1, primaryCode)
            db.assertNotMainThread()
            val cursor = CursorQueries.query(db, query, false)
            val existingJoins = try {
                val routeIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "routeId")
                val primaryCodeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "primaryCode")
                val orderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "order")
                val joins = ArrayList<TransitStopRouteJoin>(cursor.count)
                while (cursor.moveToNext()) {
                    joins.add(
                        TransitStopRouteJoin(
                            cursor.getString(routeIdIndex),
                            cursor.getString(primaryCodeIndex),
                            cursor.getInt(orderIndex)
                        )
                    )
                }
                joins
            } finally {
                cursor.close()
                query.release()
            }

            // Joins to routes the stop no longer lists are removed
            val deletions = existingJoins.filter { oldJoin->
                routeJoins.all { newJoin-> newJoin.routeId != oldJoin.routeId }
            }

            db.assertNotMainThread()
            db.beginTransaction()
            try {
                // One compiled statement is acquired and re-bound for each deletion, and it is
                // released in finally even if an update throws.
                val statement = deleteAdapter.acquire()
                try {
                    for (deletion in deletions) {
                        deleteAdapter.bind(statement, deletion)
                        statement.executeUpdateDelete()
                    }
                } finally {
                    deleteAdapter.release(statement)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }

            db.assertNotMainThread()
            db.beginTransaction()
            try {
                // All new joins are inserted, including those whose routeId was already stored;
                // how a row with an existing key is handled depends on the DAO's insert adapter.
                insertAdapter.insert(routeJoins)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    /**
     * Converts a stop view row into the API model, rebuilding the header and icon and loading the
     * stop's routes by id from TransitRoute.
     */
    fun TransitStopModelRoomView.toStopModel(): TransitStopModel {
        val headerModel = stop.header?.toHeaderModel()
        val iconModel = stop.icon?.run {
            IconModel(
                iconKey, backgroundColorHexCode, backgroundColorDarkHexCode, tintColorHexCode, tintColorDarkHexCode, stopDensity
            )
        }
        val routeModels = transitStopRouteStore().run {
            val builder = StringBuilder()
            // The IN list gets one placeholder per route id, and the ids are bound in order from
            // position 1, e.g. ids [R1, R2] give IN (?,?) with R1 at 1 and R2 at 2.
            builder.append("SELECT * FROM TransitRoute WHERE routeId IN (")
            val size = routeIds.size
            appendPlaceholders(builder, size)
            val sql = builder.append(")").toString()
            val query = RoomSQLiteQuery.acquire(sql, size)
            var index = 1
            for (routeId in routeIds) {
                query.bindString(index, routeId)
                index++
            }
            db.assertNotMainThread()
            val cursor = CursorQueries.query(db, query, false)
            // With no ORDER BY, the routes come back in SQLite's row order, not in the order of
            // routeIds, and an id with no TransitRoute row is simply absent.
            try {
                val routeIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "routeId")
                val nameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "name")
                val colorIndex = CursorColumns.getColumnIndexOrThrow(cursor, "colorHexCode")
                val textColorIndex = CursorColumns.getColumnIndexOrThrow(cursor, "textColorHexCode")
                val destinationIndex = CursorColumns.getColumnIndexOrThrow(cursor, "destination")
                val routes = ArrayList<TransitStopRouteModelRoom>(cursor.count)
                while (cursor.moveToNext()) {
                    routes.add(
                        TransitStopRouteModelRoom(
                            cursor.getString(routeIdIndex),
                            cursor.getString(nameIndex),
                            if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex),
                            if (cursor.isNull(textColorIndex)) null else cursor.getString(textColorIndex),
                            if (cursor.isNull(destinationIndex)) null else cursor.getString(destinationIndex)
                        )
                    )
                }
                routes
            } finally {
                cursor.close()
                query.release()
            }
        }.map {
            TransitStopRouteModel(
                it.name, it.routeId, it.colorHexCode, it.textColorHexCode, it.destination
            )
        }
        return stop.run {
            TransitStopModel(
                primaryCode,
                headerModel,
                location, type, name, bearing, stopIndicator, allowFutureSchedules,
                iconModel,
                routeModels,
                active,
                journeyNodeId
            )
        }
    }

    /**
     * Saves a batch of stops and, when bounds are given, removes stored stops inside those bounds
     * that the batch does not contain. All inserts share one transaction through runInTransaction,
     * which also satisfies insertOrUpdateStop's transaction check.
     */
    override fun saveStops(stops: TransitStopListModel, stopsWithin: LocationBounds?): Completable {

        val replaceInDbCallable = Callable {
            runInTransaction(Runnable {
                stops.stops.forEach {
                    insertOrUpdateStop(it)
                }
            })
            return@Callable stops
        }

        val insertAction = Completable.fromCallable(replaceInDbCallable)

        // Without bounds the comparison set is an empty list, so nothing is removed and
        // deleteStops is called with no codes.
        val stopsIn = stopsWithin?.let {
            findStopsWithin(it)
        } ?: Single.just(TransitStopListModel(emptyList()))

        // Insert first, then drop stops within the bounds that this update no longer contains
        val action = stopsIn
            .delaySubscription(insertAction)
            .map { existing->
                existing.stops.filterNot {
                    // Matching is by primaryCode only, and each existing stop is checked against
                    // the whole batch.
                    stops.stops.any { update-> update.primaryCode == it.primaryCode }
                }
            }
            .flatMapCompletable { itemsToDelete->
                Completable.fromAction {
                    stopDao().deleteStops(itemsToDelete.map { stop-> stop.primaryCode })
                }
            }

        // Subscribing on io places the insert transaction and the bounded read there.
        return action
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Maps a stored header back to the API model. Each custom link is cast to
         * TransitStopCustomLinkModelRoom before its type, url and label are copied, and a null
         * link list stays null.
         */
        private fun TransitStopHeaderModelRoom.toHeaderModel(): TransitStopHeaderModel {
            return TransitStopHeaderModel(
                description, groupingScheme, customLinks?.map { (it as TransitStopCustomLinkModelRoom).run { CustomLinkModel(type, url, label) } }
            )
        }
    }

    /** Removes these stops from the store. */
    fun deleteStops(stops: TransitStopListModel): Completable {
        // The DAO and the code list are taken when deleteStops is called, but the delete runs only
        // once the Completable is subscribed, on the io scheduler.
        val stopDao = stopDao()
        val primaryCodes = stops.stops.map { it.primaryCode }
        return Completable.fromAction { stopDao.deleteStops(primaryCodes) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    abstract fun transitCalendarStore(): TransitCalendarStore

    abstract fun transitRouteStore(): TransitRouteStore

    abstract fun stopDao(): TransitStopDao

    abstract fun transitStopRouteStore(): TransitStopRouteDao
}
