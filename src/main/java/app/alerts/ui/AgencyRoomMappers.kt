package app.alerts.ui

import app.agencies.query.AgencyNoticeModel
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyCustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.CustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.models_common.icons.StopDensity
import java.time.Instant
import java.time.ZoneOffset

/** A stored presence kind is the PresenceKind's ordinal. */
fun Int.toPresenceKind(): PresenceKind = PresenceKind.entries[this]

/** An agency's stored custom link, children converted to any depth. */
fun AgencyCustomLinkModelRoom.toCustomLinkModel(): AgencyCustomLinkModel =
    AgencyCustomLinkModel(
        linkId,
        label,
        value,
        type?.toPresenceKind(),
        contentType,
        children?.map { it.toCustomLinkModel() }
    )

fun CustomLinkModelRoom.toCustomLinkModel(): CustomLinkModel = CustomLinkModel(type, url, label)

/**
 * A custom_location row as the app's custom location. Dates are epoch milliseconds read back in UTC; the
 * icon is built only when the row has a background colour, the one colour an icon needs.
 */
fun AgencyNoticeModel.toNoticeModel(): AgencyCustomLocationModel =
    AgencyCustomLocationModel(
        agencyId = agencyId,
        id = id,
        name = name,
        description = body,
        startTime = displayStartDate?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC) },
        endTime = displayEndDate?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC) },
        location = LocationModel(latitude, longitude),
        icon = iconBackgroundColorHexCode?.let {
            IconModel(
                iconKey,
                it,
                iconBackgroundColorDarkHexCode,
                iconTintColorHexCode,
                iconTintColorDarkHexCode,
                iconStopDensity?.let { density -> StopDensity.entries.getOrElse(density) { StopDensity.Unknown } }
                    ?: StopDensity.Unknown
            )
        },
        customIconId = imageUrl,
        locationType = category,
        customLinks = customLinks?.map { it.toCustomLinkModel() },
    )
