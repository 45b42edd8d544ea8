/*
 * Converts alerts between their API models and the Room rows the alerts database stores, and
 * supplies the RxJava Function mappers used on the repository's streams and in its sync workers.
 * Rows become models through toModel, and models become rows through the two toRoom overloads.
 * Both directions must agree on every encoding: enums as ordinals, dates as epoch milliseconds
 * plus a zone id. The list mappers drop disruptions or unknown types. The two worker mappers
 * ignore their input and report success.
 */
package app.alerts2

import app.alerts3.AlertModelRoom
import androidx.work.ListenableWorker
import app.result.BasketResult
import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertIconModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertRouteModelRoom
import co.zenbevo.android.lib.alerts.models.AlertDisplayModel
import co.zenbevo.android.lib.alerts.models.AlertIconModel
import co.zenbevo.android.lib.alerts.models.AlertListModel
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.alerts.models.AlertRouteModel
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.alerts.models.AlertTypeModel
import io.reactivex.rxjava3.functions.Function
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The mappings of AlertRepository's streams, and between stored alert rows and alert models. The
 * alert type and priority are stored as their ordinals, dates as epoch milliseconds beside their
 * zone id.
 */
internal object AlertMappers {

    /** Stored rows to alert models. */
    @JvmField
    val ROOM_ALERTS_MAPPER = Function<List<AlertModelRoom>, List<AlertModel>> { rows -> rows.map(::toModel) }

    /** The general alerts: every type but route disruptions, which the route streams carry. */
    @JvmField
    val STATE_MAPPER = Function<BasketResult<List<AlertModel>>, BasketResult<List<AlertModel>>> { state ->
        state.map { list -> list.filterNot { it.type == AlertType.Disruption } }
    }

    /** The fetched list without alerts of a type this app does not know. */
    @JvmField
    val ALERT_LIST_MAPPER = Function<AlertListModel, AlertListModel> { list ->
        AlertListModel(list.items.filter { it.type != AlertType.Unknown }, list._links)
    }

    /**
     * Decodes a row. A stored type ordinal outside AlertType's entries, for example 99, becomes
     * AlertType.Unknown, and an out-of-range priority becomes null instead of throwing. ZoneId.of
     * throws on a zone id it cannot parse, which fails this mapping and, with it, the whole list
     * in ROOM_ALERTS_MAPPER.
     */
    fun toModel(row: AlertModelRoom): AlertModel = AlertModel(
        alertId = row.alertId,
        type = AlertType.entries.getOrElse(row.alertType) { AlertType.Unknown },
        routes = row.routes.map { AlertRouteModel(it.routeName, it.routeColorHexCode, it.routeTextColorHexCode) },
        title = row.title,
        priority = row.priority?.let { AlertPriority.byOrdinal.getOrNull(it) },
        message = row.message,
        startDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(row.startDate), ZoneId.of(row.startDateZone)),
        endDate = row.endDate?.let {
            // A row with an end time but no end zone reuses the start zone, so the end instant is
            // kept and only its shown offset follows the start.
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.of(row.endDateZone ?: row.startDateZone))
        },
        display = row.display?.let { display ->
            AlertDisplayModel(
                display.icon?.let { AlertIconModel(it.iconKey, it.backgroundColorHexCode, it.backgroundColorDarkHexCode) },
                display.colorHexCode, display.colorDarkHexCode, display.textColorHexCode, display.textColorDarkHexCode
            )
        },
        affects = row.affects,
        consequence = row.consequence,
        reason = row.reason,
        externalUrl = row.externalUrl,
    )

    /**
     * The dismissed flag is not in the model, so the caller supplies it. Stored ordinals tie rows
     * to the enums' current order: inserting an AlertType or AlertPriority entry earlier in the
     * list would change what existing rows decode to.
     */
    fun toRoom(alert: AlertModel, dismissed: Boolean): AlertModelRoom = AlertModelRoom(
        alertId = alert.alertId,
        alertType = alert.type.ordinal,
        title = alert.title,
        routes = alert.routes.map { AlertRouteModelRoom(it.routeName, it.routeColor, it.routeTextColor) },
        priority = alert.priority?.ordinal,
        message = alert.message,
        startDate = alert.startDate.toInstant().toEpochMilli(),
        startDateZone = alert.startDate.zone.id,
        endDate = alert.endDate?.toInstant()?.toEpochMilli(),
        endDateZone = alert.endDate?.zone?.id,
        display = alert.display?.let(::toRoom),
        dismissed = dismissed,
        affects = alert.affects,
        consequence = alert.consequence,
        reason = alert.reason,
        externalUrl = alert.externalUrl,
    )

    /**
     * Uses the same ordinal encoding as alertType in toRoom, so a value from here matches the
     * stored rows.
     */
    fun toRoomType(type: AlertType): Int = type.ordinal

    /**
     * Copies the colour codes field by field; a display without an icon stores a null icon.
     */
    fun toRoom(display: AlertDisplayModel): AlertDisplayModelRoom = AlertDisplayModelRoom(
        display.icon?.let { AlertIconModelRoom(it.iconKey, it.backgroundColorHexCode, it.backgroundColorDarkHexCode) },
        display.colorHexCode, display.colorDarkHexCode, display.textColorHexCode, display.textColorDarkHexCode
    )

    /** The alerts worker's result once the alerts are fetched and stored. */
    @JvmField
    val UNKNOWN_TYPE_FILTER = Function<List<AlertModel>, ListenableWorker.Result> { ListenableWorker.Result.success() }

    /** The alert types worker's result once the types are fetched and stored. */
    @JvmField
    val EMPTY_MAPPER = Function<List<AlertTypeModel>, ListenableWorker.Result> { ListenableWorker.Result.success() }
}
