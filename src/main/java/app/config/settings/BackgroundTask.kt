/*
 * Runs one background job picked by kind and returns its result from call(), casting the payload
 * to whatever that branch needs. Most branches read saved state from a store or database and fall
 * back to a default or null when nothing is stored. The rest do I/O: reading a cached config file
 * under the client's lock, a UDP time query that refreshes a clock's cache, a crash-marker check,
 * a settings HTTP request, and an id counter bumped inside a transaction. The object holds only
 * kind and payload, so each call stands on its own.
 */
package app.config.settings

import android.os.SystemClock
import android.util.Log
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.collection.ArrayMap
import app.auth.AuthRepository
import app.auth.di.TokenModelMapper
import app.config2.ClientConfigSource
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.security.impl.SecurityManager
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import co.zenbevo.android.lib.security.model.TamperStateModel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsWorker
import com.google.android.gms.internal.measurement.E1_2
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageAccess
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.google.firebase.crashlytics.internal.common.CrashMarkerAccess
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpGetRequest
import com.google.firebase.crashlytics.internal.settings.SettingsAccess
import com.google.firebase.crashlytics.internal.settings.SettingsController
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorAccess
import androidx.work.impl.utils.forId
import favouritesmodel.FavouriteModelRoom
import favouritesmodel.FavouriteWithLocation
import favouritesmodel.FavouriteLocationModelRoom
import favouritesdb.TransitStopDao
import app.tickets.converters.MapValueConverter
import storeutil.PreferenceStores
import app.favourites2.FavouritesMigration
import productlist.nav.TicketsViewModel
import reservations.json.ReservationListMapper
import sqlite.QueryPool
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.security2.ClockDriftModel
import securitymodel.ClockDriftStart
import app.security2.StateSerializer
import app.security2.TamperStateUnknown
import androidx.work.impl.model.Preference
import app.store.StoreRegistry
import app.time.Clock2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.Charset
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several background jobs chosen by kind. The payload must have the type that its
 * branch casts to, or a ClassCastException is thrown. Any kind not listed, including negative
 * values, takes the last branch and expects an ZenbeVoSessionsWorker.
 */
class BackgroundTask(
    val kind: Int,
    val payload: Any?,
) : Callable<Any?> {
    /**
     * The declared exceptions matter only to Java callers. An IOException can come from the file
     * read or close in branch 2, or from the socket in branch 3. Branch 3 catches only
     * RuntimeException, so a receive timeout, which throws SocketTimeoutException (an
     * IOException), reaches the caller.
     */
    @Throws(IOException::class, InterruptedException::class)
    override fun call(): Any? =
        when (kind) {
            // RemoteConfigComponent.get decides whether the instance under this name is created or
            // reused.
            0 -> (payload as RemoteConfigComponent).get("firebase")
            1 -> {
                // Reads the saved token from the global store. A missing or null entry gives
                // TokenModel.EMPTY, so this branch never returns null.
                val manager = payload as AuthRepository
                (manager.storage as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                    .get("token_model", TokenModelMapper) as TokenModel? ?: TokenModel.EMPTY
            }
            2 -> {
                val store = payload as ConfigStorageClient
                // Locks on the client itself, so this read cannot interleave with other code that
                // locks the same object.
                synchronized(store) {
                    var fis: FileInputStream? = null
                    var settings: ConfigContainer? = null
                    try {
                        fis = ConfigStorageAccess.context(store).openFileInput(ConfigStorageAccess.fileName(store))
                        // The buffer is sized from available(), which for a freshly opened local
                        // file is its remaining length.
                        val size = fis.available()
                        val buffer = ByteArray(size)
                        fis.read(buffer, 0, size)
                        val json = String(buffer, Charset.forName("UTF-8"))
                        // Parses the text as one JSON object. A parse failure goes to the
                        // JSONException catch and leaves settings null.
                        settings = ConfigStorageAccess.fromJson(JSONObject(json))
                    } catch (e: JSONException) {
                        // malformed file: nothing is returned
                    } catch (e: FileNotFoundException) {
                        // no file yet: nothing is returned
                    } finally {
                        // Closes the stream on every path. When the file is missing, fis stays
                        // null and nothing is closed.
                        fis?.close()
                    }
                    // The synchronized block's value is the result: the parsed container, or null
                    // when the file is absent or malformed.
                    settings
                }
            }
            3 -> {
                val clock = payload as Clock2
                val ntpHost = (clock.source as app.settings.AppSettings).ntpServerHost // Clock2 holds the client settings (ConfigProvider.provide)

                var timeMs: Long? = null
                try {
                    // use closes the socket whether the exchange returns or throws. The lambda's
                    // last expression becomes timeMs.
                    timeMs = DatagramSocket().use { socket ->
                        val timeout = 5000
                        // Limits each blocking receive to 5000 ms. When the limit passes, receive
                        // throws instead of waiting forever.
                        socket.soTimeout = timeout

                        val address = InetAddress.getByName(ntpHost)

                        val buffer = ByteArray(48)
                        // Port 123 is the NTP port. The request and the reply share this 48-byte
                        // buffer, so the reply overwrites the request in place.
                        val request = DatagramPacket(buffer, buffer.size, address, 123)

                        // Set mode = 3 (client) and version = 3
                        // LI = 0 (no warning), VN = 3, Mode = 3 (Client)
                        buffer[0] = 0x1B
                        // Wall-clock send time in ms since 1970. The elapsed-realtime reading next
                        // to it lets the reply time be measured without being affected by
                        // wall-clock jumps.
                        val requestTicks = System.currentTimeMillis()
                        val requestTicksElapsedReal = SystemClock.elapsedRealtime()

                        // Converts Unix seconds to seconds since 1900 by adding 2,208,988,800. For
                        // example, requestTicks 1,000,000,000,500 gives 1,000,000,000 plus that
                        // offset.
                        val secondsSince1900 = (requestTicks / 1000L) + 2_208_988_800L
                        // Millisecond remainder within the second, in the range 0..999. In the
                        // example above it is 500.
                        val ms = requestTicks - (requestTicks / 1000L) * 1000L
                        // Scales the remainder to a 32-bit binary fraction of a second: 500 *
                        // 4,294,967,296 / 1000 = 2,147,483,648, which is 0x80000000.
                        val secondsSince1900ms = (ms * 4_294_967_296L) / 1000L

                        // Transmit timestamp: seconds at 40..43, fraction at 44..46
                        buffer[40] = (secondsSince1900 shr 24).toInt().toByte()
                        // Bytes are written big-endian, top byte first. toByte keeps only the low
                        // 8 bits of each shifted value.
                        buffer[41] = (secondsSince1900 shr 16).toInt().toByte()
                        buffer[42] = (secondsSince1900 shr 8).toInt().toByte()
                        buffer[43] = secondsSince1900.toInt().toByte()
                        // The fraction follows in the same order. Only its top 24 bits are written
                        // here, because byte 47 is set separately below.
                        buffer[44] = (secondsSince1900ms shr 24).toInt().toByte()
                        buffer[45] = (secondsSince1900ms shr 16).toInt().toByte()
                        buffer[46] = (secondsSince1900ms shr 8).toInt().toByte()

                        // Randomize transmitTimeStamp's lower 8 bits
                        buffer[47] = (Math.random() * 255.0).toInt().toByte()

                        socket.send(request)

                        val response = DatagramPacket(buffer, buffer.size)
                        // Blocks until a datagram arrives or the timeout passes. The reply lands
                        // in buffer.
                        socket.receive(response)

                        // Reply arrival time in wall-clock ms, found by adding the
                        // elapsed-realtime delta to the send time. For example, sending at T with
                        // 120 ms elapsed gives T + 120.
                        val responseTicks = SystemClock.elapsedRealtime() - requestTicksElapsedReal + requestTicks

                        // Offsets 24, 32 and 40 hold the originate, receive and transmit timestamps
                        val requestTms = Clock2.readTimestamp(24, buffer)
                        val responseTms = Clock2.readTimestamp(32, buffer)
                        val transmitTms = Clock2.readTimestamp(40, buffer)
                        // Adds the two one-way differences. With originate 1000, receive 1600,
                        // transmit 1610 and arrival 1120, the sum is 600 + 490 = 1090.
                        val roundTripTms = (responseTms - requestTms) + (transmitTms - responseTicks)
                        // Adds half the sum to the local arrival time: 1120 + 1090 / 2 = 1665 ms.
                        // Long division drops any odd millisecond.
                        responseTicks + roundTripTms / 2
                    }
                } catch (e: RuntimeException) {
                    // no server time: the cached time stays unchanged
                }

                // null is this branch's result whenever no time was obtained.
                var now: ZonedDateTime? = null
                if (timeMs != null) {
                    // Places the server instant in the device's default time zone.
                    val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMs), ZoneId.systemDefault())
                    if (time != null) {
                        // Caches the server time together with the elapsed-realtime reading taken
                        // right after it, so the two values describe the same moment.
                        clock.cachedTime = time
                        clock.cachedElapsedRealtime = SystemClock.elapsedRealtime()
                        now = time
                    }
                }
                now
            }
            4 -> {
                val session = payload as CrashlyticsCore
                // Checks for a crash marker file. If one is found, it is deleted and true is
                // returned, so a later call falls through to the native-data check.
                val result = CrashMarkerAccess.controller(session)
                // The thread check runs before any file is touched.
                CrashlyticsWorkers.checkBackgroundThread()
                val marker = CrashMarkerAccess.crashMarker(result)
                val markerName = CrashMarkerAccess.markerName(marker)
                val fileStore = CrashMarkerAccess.fileStore(marker)
                val hasCrashed = if (!File(CrashMarkerAccess.filesDir(fileStore), markerName).exists()) {
                    val lastSessionId = CrashMarkerAccess.currentSessionId(result)
                    // With no marker file, the result is true only when a current session id
                    // exists and the native component holds crash data for it. A null id gives
                    // false.
                    lastSessionId != null && CrashMarkerAccess.nativeComponent(result).hasCrashDataForSession(lastSessionId)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null)
                    }
                    // Deleting the marker means each marker is reported only once.
                    File(CrashMarkerAccess.filesDir(fileStore), CrashMarkerAccess.markerName(marker)).delete()
                    true
                }
                hasCrashed
            }
            5 -> {
                val task0 = payload as E1_2
                val task1 = task0.Y as SettingsController
                val request = SettingsAccess.settingsSpiCall(task1)
                val settingsData = SettingsAccess.settingsRequest(task1)
                val url = SettingsAccess.url(request)
                // The thread check runs before the network request is built.
                CrashlyticsWorkers.checkBlockingThread()

                try {
                    // Query parameters come from the settings data. The same map is logged below
                    // at verbose level.
                    val cacheKeyValue = SettingsAccess.queryParams(request, settingsData)
                    val httpRequest = HttpGetRequest(url, cacheKeyValue)
                    httpRequest.header("User-Agent", "Crashlytics Android SDK/19.3.0")
                    httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "<developer-token>")
                    // Headers from the settings data are added after the two fixed ones.
                    SettingsAccess.applyHeaders(request, httpRequest, settingsData)
                    val requestMessage = "Requesting settings from $url"
                    // The message is built every time but logged only when DEBUG is enabled for
                    // the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", requestMessage, null)
                    }
                    val paramsMessage = "Settings query params were: $cacheKeyValue"
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", paramsMessage, null)
                    }
                    // Runs the GET and returns whatever handleResponse produces from the response.
                    SettingsAccess.handleResponse(request, httpRequest.execute())
                } catch (e: IOException) {
                    // An IOException is logged and the branch returns null, so the caller gets no
                    // settings result.
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e)
                    null
                }
            }
            6 -> {
                val idGenerator = payload as IdGenerator
                val database = IdGeneratorAccess.workDatabase(idGenerator)
                // The read and the write run in one transaction, so two callers cannot both read
                // the same id.
                database.runInTransaction(Callable {
                // A missing preference starts the counter at 0. The stored Long is narrowed to
                // Int.
                val currentId = database.preferenceDao().getLongValue("next_alarm_manager_id")?.toInt() ?: 0
                // Wraps to 0 at Integer.MAX_VALUE instead of overflowing to a negative id. For
                // example, 5 stores 6, and MAX_VALUE stores 0.
                val nextId = if (currentId == Integer.MAX_VALUE) 0 else currentId + 1
                database.preferenceDao().insertPreference(Preference("next_alarm_manager_id", nextId.toLong()))
                // Returns the id read before the increment, so the first call ever yields 0.
                currentId
                })
            }
            7 -> PreferenceStores.getUserPreferences((payload as ZenbeVoPreferencesManager).getUserStore())
            8 -> {
                val dao = (payload as ZenbeVoFavouritesRoomStore).favouriteDao()
                // Borrows a pooled query with no bound arguments. It goes back to the pool in the
                // finally block.
                val query = QueryPool.acquire(0, "SELECT * FROM Favourite WHERE deleted = 0")
                val database = dao.db
                // Runs before the blocking query is issued on the database.
                database.assertNotSuspendingTransaction()
                val cursor = CursorQueries.query(database, query, true)
                val list: ArrayList<FavouriteWithLocation>
                try {
                    // Each index lookup throws if the column is missing, before any row is read.
                    val favouriteIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "favouriteId")
                    val itemIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemId")
                    val nameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "name")
                    val typeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "type")
                    val createdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "createdTimestamp")
                    val modifiedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "modifiedTimestamp")
                    val listOrderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "listOrder")
                    val keyLocationTypeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "keyLocationType")
                    val deletedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "deleted")
                    val syncedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "synced")

                    // Collect the item ids first so the key locations can be loaded in one pass
                    val locations = ArrayMap<String, FavouriteLocationModelRoom?>(0)
                    while (cursor.moveToNext()) {
                        // Keys are item ids. Duplicates collapse into one entry, so each location
                        // is requested once.
                        locations.put(cursor.getString(itemIdIndex), null)
                    }
                    // Rewinds to before the first row so the second loop starts again at row 0.
                    cursor.moveToPosition(-1)
                    // Fills the map values in place. An item without a key location keeps its null
                    // value.
                    dao.fetchKeyLocations(locations)

                    list = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val favouriteId = cursor.getString(favouriteIdIndex)
                        val itemId = cursor.getString(itemIdIndex)
                        val name = cursor.getString(nameIndex)
                        // The stored integer is an ordinal into FavouriteType.entries. A value
                        // outside 0..size-1 throws IndexOutOfBoundsException.
                        val type = FavouriteType.entries[cursor.getInt(typeIndex)]
                        val created = cursor.getLong(createdIndex)
                        val modified = cursor.getLong(modifiedIndex)
                        val listOrder = cursor.getInt(listOrderIndex)
                        // A null column gives a null key location type instead of being converted.
                        val keyLocationType = if (cursor.isNull(keyLocationTypeIndex)) {
                            null
                        } else {
                            TransitStopDao.toKeyLocationType(cursor.getString(keyLocationTypeIndex))
                        }
                        // Flags are stored as integers, and any non-zero value reads as true.
                        val deleted = cursor.getInt(deletedIndex) != 0
                        val synced = cursor.getInt(syncedIndex) != 0
                        val entity = FavouriteModelRoom(
                            favouriteId, itemId, name, type, created, modified,
                            listOrder, keyLocationType, deleted, synced,
                        )
                        // Looks up the location loaded in the first pass. An absent or null entry
                        // gives a favourite with a null location.
                        list.add(FavouriteWithLocation(entity, locations[cursor.getString(itemIdIndex)]))
                    }
                } finally {
                    // The cursor and the pooled query are released even when reading a row throws.
                    cursor.close()
                    query.release()
                }
                ZenbeVoFavouritesRoomStore.toFavouriteModels(list)
            }
            9 -> {
                // Returns the saved reservation list from the user store, or null when none is
                // stored.
                val store = payload as ReservationsRepository
                (store.storeRegistry as StoreRegistry).getStore(StoreManager.StoreType.USER)
                    .get("RESERVATIONS", ReservationListMapper) as ReservationListModel?
            }
            10 -> {
                // When no filters are stored, the result is an empty list rather than null.
                val viewModel = payload as TicketsViewModel
                (viewModel.agencyRepository as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                    .get("KEY_SELECTED_FILTERS", MapValueConverter.LIST) as List<*>? ?: emptyList<Any>()
            }
            // Hands back the payload itself, which may be null.
            11 -> payload as File?
            12 -> {
                val securityManager = payload as SecurityManager
                val store = securityManager.userStore
                // A stored model keeps its device and reference times but takes its threshold and
                // interval from the current client config.
                val model = store.get("clock_drift_model", StateSerializer.clockDriftSerializer) as ClockDriftModel?
                val driftModel: Any
                driftModel = if (model != null) {
                    val keyStore = securityManager.config as ClientConfigSource
                    val driftThreshold = keyStore.client.getClockDriftThreshold()
                    val driftInterval = keyStore.client.getClockDriftInterval()
                    ClockDriftModel(model.deviceTime, model.referenceTime, driftThreshold, driftInterval)
                } else {
                    // unable to load previous state, set a new value
                    ClockDriftStart(Clock.systemDefaultZone())
                }
                driftModel
            }
            // A missing tamper state gives a model holding TamperStateUnknown.
            13 -> (payload as ZenbeVoTamperManager).userStore()
                .get("tamper_state_key", StateSerializer.tamperStateSerializer) as TamperStateModel?
                ?: TamperStateModel(TamperStateUnknown)
            14 -> (payload as FavouritesMigration).readableDatabase
            15 -> {
                // acquire runs first, so the state is copied only after it returns. The result is
                // a fresh mutable copy, or an empty LinkedHashMap when there is no state, and
                // changing it leaves stateSubject's value as it was.
                val store = payload as ZenbeVoSessionsManager
                store.initLock.acquire()
                (store.stateSubject.value as Map<Any?, Any?>?)?.toMutableMap() ?: LinkedHashMap<Any?, Any?>()
            }
            else -> {
                val worker = payload as ZenbeVoSessionsWorker
                val context = worker.context
                val wm = WorkManagerImpl.getInstance(context)

                // The work parameters give both the id passed to forId and the tags cleared below.
                val spec = worker.workerParams
                forId(spec.id, wm)

                val tags = spec.tags
                // Each tag maps to the key worker_<tag>_hash in the global store. With no tags,
                // nothing is removed.
                for (tag in tags) {
                    (worker.storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                        .remove("worker_" + tag + "_hash")
                }
                // The branch works only through side effects, so Unit is its result.
                Unit
            }
        }
}
