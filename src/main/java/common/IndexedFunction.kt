package common

import app.contracts.ArrivalSettings
import app.icons.IconManager
import app.security2.ClockDriftModel
import app.util2.ClockAndCurveUtils
import app.util2.putString
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.security.impl.SecurityManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.net.URL
import java.time.Clock
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Optional
import java.util.zip.ZipInputStream

/**
 * Rx mapping chosen by kind. Kind 24 (SecurityManager.fetchTime) turns the trusted time into a
 * clock drift reading: the device time now against it, judged by the client's drift threshold and
 * interval (minutes).
 */
class IndexedFunction(private val kind: Int, private val owner: Any) : Function<Any, Any> {
    override fun apply(o: Any): Any = when (kind) {
        24 -> {
            val referenceTime = o as ZonedDateTime
            val client = (owner as SecurityManager).config.client
            ClockDriftModel(
                ClockAndCurveUtils.zonedDateTimeNow(Clock.systemDefaultZone()),
                referenceTime,
                client.getClockDriftThreshold(),
                client.getClockDriftInterval()
            )
        }
        // Kind 12 (AuthRepository.withToken): runs the caller's block with the token and emits once
        // it completes.
        12 -> {
            @Suppress("UNCHECKED_CAST")
            (owner as (TokenModel) -> Completable).invoke(o as TokenModel).toSingleDefault(Unit)
        }
        // Kind 23 (ZenbeVoIconWorker): the icon API's answer, the address of a new icon package
        // (empty when nothing changed). The package is unpacked into the icon manager's resources
        // folder, and only then is the fetch time stored as the next fetch's since.
        23 -> {
            val manager = owner as IconManager
            val address = (o as Optional<*>).orElse(null) as String?
            if (address != null) {
                val root = File(File(manager.context.noBackupFilesDir, "icons"), "resources")
                ZipInputStream(URL(address).openStream()).use { zipIn ->
                    var entry = zipIn.nextEntry
                    while (entry != null) {
                        IconManager.extractZipEntry(root, zipIn, entry)
                        entry = zipIn.nextEntry
                    }
                }
                (manager.settings as ArrivalSettings).getStore(StoreManager.StoreType.GLOBAL)
                    .putString("last_icon_fetch", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            }
            o
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
