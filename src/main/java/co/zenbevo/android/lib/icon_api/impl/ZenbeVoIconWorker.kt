/*
 * Runs one icon sync as an RxWorker. It reads the last fetch time from the global settings store
 * and asks the icon API for changes since then for this device. It passes the response through the
 * mapper and the manager, then turns the outcome into a work Result.
 */
package co.zenbevo.android.lib.icon_api.impl

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import co.zenbevo.android.lib.persistence.store.StoreManager
import device.DeviceInfo
import errors.WorkErrorHandler
import common.IndexedFunction
import iconsource.IconManagerSource
import app.icons.IconManager
import app.icons.IconResponseMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import mappers.WorkResultMapper
import app.contracts.ArrivalSettings as StoreProvider
import util.readString

class ZenbeVoIconWorker(
    context: Context,
    params: WorkerParameters,
    val manager: IconManagerSource
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // The cast throws if the injected source is not an IconManager.
        val iconManager = manager as IconManager
        val type = StoreManager.StoreType.GLOBAL
        // This is null when the key was never written, which selects the fallback below.
        val lastFetch = (iconManager.settings as StoreProvider).getStore(type).readString("last_icon_fetch")
        // falls back to the earliest possible time when nothing is stored
        val time: ZonedDateTime = lastFetch?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
            ?: LocalDateTime.MIN.atZone(ZoneOffset.UTC)
        val deviceInfo = DeviceInfo.fromContext(iconManager.context)
        // The stored value is parsed and reformatted with the same ISO offset format, so its
        // offset, such as +01:00, is kept in the request.
        val since = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Mapping steps after observeOn run on the io scheduler.
        val map = iconManager.iconService.api.fetchIcons(since, deviceInfo.identifier)
            .observeOn(Schedulers.io())
            .map(IconResponseMapper)
            .map(IndexedFunction(23, iconManager))
        // Errors anywhere in the chain become a Result from WorkErrorHandler instead of failing
        // the Single.
        return SingleFlatMap(map, WorkResultMapper(21, this)).onErrorReturn(WorkErrorHandler())
    }

}
