package co.zenbevo.android.lib.security.impl

import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import java.time.Clock
import java.time.Duration
import kotlin.concurrent.thread
import app.clockdrift.scan.ScanData
import app.clockdrift.scan.ScanDataCodec
import app.contracts.ArrivalSettings
import app.util2.ClockAndCurveUtils

private const val KEY_SCAN_DATA = "passback_scan_data"
private const val MAX_SCAN_DATA_RECORD_COUNT = 10

/**
 * Records the scan and returns true when no equal scan was stored within the last [passbackSeconds].
 */
@Synchronized
fun validateAndSave(
    storeManager: ArrivalSettings,
    passbackSeconds: Long,
    ticketID: String,
    ticketName: String,
    clock: Clock
): Boolean {
    // The scan carries the current time from the given clock, used for the passback window below.
    val scanData = ScanData(ticketID, ticketName, ClockAndCurveUtils.zonedDateTimeNow(clock))
    val userStore = storeManager.getStore(StoreType.USER)
    // No stored list counts as no previous scans.
    @Suppress("UNCHECKED_CAST")
    val previousScans = userStore.get(KEY_SCAN_DATA, ScanDataCodec) as List<ScanData>? ?: listOf()
    // A stored scan blocks this one only if it equals it and is dated after now minus
    // passbackSeconds; with 60, a match from 59 seconds ago blocks.
    val matchingScans = previousScans.filter {
        (scanData == it) && it.date.isAfter(
            ClockAndCurveUtils.zonedDateTimeNow(clock).minus(
                Duration.ofSeconds(passbackSeconds)
            )
        )
    }
    // The updated scan list is written off the calling thread
    thread {
        // Only the last MAX_SCAN_DATA_RECORD_COUNT entries of the combined list are written.
        val current = previousScans + scanData
        userStore.put(KEY_SCAN_DATA, current.takeLast(MAX_SCAN_DATA_RECORD_COUNT), ScanDataCodec)
    }.join()
    // The result comes from the list read before the write; the write finishes before returning.
    return matchingScans.isEmpty()
}
