/*
 * Converts a Skedgo routing response into the app's journey list model, run as an RxJava
 * `Function`. `apply` pools the trips of every group, filters them by start time and sorts them by
 * departure. For each trip it pairs every segment with its segment template and builds a
 * `JourneySegmentModel`. Each segment gets a summary text, start and end nodes, a re-encoded
 * polyline, a mode type, colours, a real-time stop link, and calling points or walking
 * instructions. A segment is dropped when its template, locations or path are missing. `converter`
 * supplies the operator time zone, the Android context, the distance formatter and the
 * configuration objects.
 */
package app.gallenor

import android.net.Uri
import app.alerts.ui.MapUtils
import app.gallenor.SkedgoJourneyPlanService.Companion.toHexColor
import app.gallenor.SkedgoJourneyPlanService.Companion.toJourneyNodeLocation
import app.gallenor.SkedgoJourneyPlanService.Companion.toLocationModel
import app.gallenor.SkedgoJourneyPlanService.Companion.toZonedDateTime
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoLocation
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoModeInfo
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoSegmentTemplate
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoStop
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoStreet
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoTrip
import com.google.android.gms.maps.model.LatLng
import travel.ticketless.app.R
import app.disruptions.singletonListOf
import co.zenbevo.android.lib.journey_planning.skedgo.config.json.SkedgoProviderConfig
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoInstruction
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoRoutingResponse
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeTypeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import wn.DeepLinkBuilder
import io.reactivex.rxjava3.functions.Function
import journey.FormatterProvider

/**
 * Holds one request's context: `request` supplies origin, destination and the arrive-by flag, and
 * `earliestTime` is the lower bound on trip start times in the same units as `SkedgoTrip.depart`.
 */
class JourneyListMapper(
    private val converter: SkedgoJourneyPlanService,
    private val request: JourneyPlanRequest,
    private val earliestTime: Long?,
) : Function<SkedgoRoutingResponse, JourneyListModel> {

    /**
     * Builds every journey from the response in one pass; origin and destination of the list come
     * from the request, not from the response, and the list-level disruptions are always empty.
     */
    override fun apply(response: SkedgoRoutingResponse): JourneyListModel {
        // Groups are only containers here, so their trips are pooled before filtering and sorting,
        // and trips from different groups can interleave after the sort.
        val trips = response.groups
            .flatMap {
                it.trips
            }
            .filter {
                // An arrive-by request (`arrivalTime` set) keeps every trip, as does a null
                // `earliestTime`; otherwise, with `earliestTime` 1000, a trip starting at 990 is
                // dropped and one starting at 1000 is kept.
                request.arrivalTime != null || earliestTime == null || it.startTime >= earliestTime
            }
            .sortedBy { it.startTime }
            .map {
                // Trip arrival and departure are epoch values turned into `ZonedDateTime` in the
                // operator's zone, so displayed times follow the operator rather than the device.
                val arr = it.endTime.toZonedDateTime(converter.settings.skedgoOperatorZone)
                val dep = it.startTime.toZonedDateTime(converter.settings.skedgoOperatorZone)

                // The index `i` is the position in the trip's original segment list, not in the
                // kept segments, so if the first segment is dropped no kept segment is treated as
                // first.
                val journey = it.segments.mapIndexedNotNull { i, segment ->
                    val template = response.segmentTemplates
                        .find {
                            // Linear search per segment; the first template whose hash matches
                            // wins, and a segment with no matching template is skipped.
                            it.templateHashCode == segment.segmentTemplateHashCode
                        }
                        ?: return@mapIndexedNotNull null

                    // Both ends are required because every node below is built from them; a
                    // template without either location drops the segment.
                    val start = template.startLocation
                        ?: return@mapIndexedNotNull null

                    val end = template.endLocation
                        ?: return@mapIndexedNotNull null

                    val segArr = segment.endTime.toZonedDateTime(converter.settings.skedgoOperatorZone)
                    val segDep = segment.startTime.toZonedDateTime(converter.settings.skedgoOperatorZone)

                    val formatterProvider: FormatterProvider = converter.formatterProvider
                    val context = converter.context

                    // The summary text is chosen by the two-part mode group from `modeId`; only
                    // public transport, walking and the two cycle identifiers produce text, and
                    // every other group gives null.
                    val headsign = when (template.modeId) {
                        "pt_pub" -> {
                            val modeIdentifier = template.modeInfo?.identifier
                            val serviceNumber = segment.serviceNumber
                            val headsign = segment.serviceDirection

                            // With all three values, e.g. bus identifier, service number "42" and
                            // direction "City", the bus number-and-headsign string is used;
                            // identifiers other than bus and tram give null here and in the next
                            // two branches.
                            val serviceName = if (modeIdentifier != null && serviceNumber != null && headsign != null) {
                                when (modeIdentifier) {
                                    "pt_pub_bus" -> context.getString(R.string.timetable_mode_bus_serviceNumber_headsign, serviceNumber, headsign)
                                    "pt_pub_tram" -> context.getString(R.string.timetable_mode_tram_serviceNumber_headsign, serviceNumber, headsign)
                                    else -> null
                                }
                            } else if (modeIdentifier != null && serviceNumber != null) {
                                when (modeIdentifier) {
                                    "pt_pub_bus" -> context.getString(R.string.timetable_mode_bus_serviceNumber, serviceNumber)
                                    "pt_pub_tram" -> context.getString(R.string.timetable_mode_tram_serviceNumber, serviceNumber)
                                    else -> null
                                }
                            } else if (modeIdentifier != null && serviceNumber == null) {
                                // No service number falls back to a generic bus or tram label.
                                when (modeIdentifier) {
                                    "pt_pub_bus" -> context.getString(R.string.timetable_mode_bus)
                                    "pt_pub_tram" -> context.getString(R.string.timetable_mode_tram)
                                    else -> null
                                }
                            } else {
                                // Without a mode identifier there is no service name, though a
                                // route name can still supply text below.
                                null
                            }

                            val routeName = segment.serviceName

                            // A route name is appended to the service name when both exist, or
                            // used alone through the route string when the service name is null;
                            // with no route name the service name passes through unchanged,
                            // possibly null.
                            if (routeName != null) {
                                serviceName?.let { context.getString(R.string.timetable_mode_x_with_y, serviceName, routeName) }
                                    ?: context.getString(R.string.timetable_mode_route_x, routeName)
                            } else {
                                serviceName
                            }
                        }
                        "wa_wal" -> {
                            // Walking shows the formatted template distance when metres are
                            // present, else the plain walking label.
                            val distance = template.distance

                            if (distance != null) {
                                context.getString(R.string.timetable_mode_walking_x, formatterProvider.format(distance.toFloat()))
                                    ?: context.getString(R.string.timetable_mode_walking)
                            } else {
                                context.getString(R.string.timetable_mode_walking)
                            }
                        }
                        "me_mic" -> {
                            val distance = template.distance
                            val identifier = template.modeInfo?.identifier

                            // Only the rental and personal cycle identifiers get cycle text; any
                            // other `me_mic` identifier has no summary.
                            if (identifier == "me_mic-s" || identifier == "me_mic_bic") {
                                if (distance != null) {
                                    context.getString(R.string.timetable_mode_cycle_x, formatterProvider.format(distance.toFloat()))
                                        ?: context.getString(R.string.timetable_mode_cycle)
                                } else {
                                    context.getString(R.string.timetable_mode_cycle)
                                }
                            } else {
                                null
                            }
                        }
                        else -> null
                    }

                    // A template stop code makes the start a transit stop; without one, the first
                    // segment reuses the request's own origin node and later segments get an
                    // unnamed-id location at the template start.
                    val from = template.fromStopId
                        ?.let {
                            JourneyNodeModel.SimpleTransitStop(
                                it,
                                start.name,
                                start.toLocationModel(),
                            )
                        }
                        ?: if (i == 0) {
                            request.origin.toJourneyNodeLocation()
                        } else {
                            JourneyNodeModel.Location(
                                null,
                                start.name,
                                start.toLocationModel(),
                            )
                        }

                    // The end mirrors the start: a stop code gives a transit stop, the last
                    // segment by original count reuses the request destination, and others get a
                    // plain location.
                    val to = template.toStopId
                        ?.let {
                            JourneyNodeModel.SimpleTransitStop(
                                it,
                                end.name,
                                end.toLocationModel(),
                            )
                        }?: if (i + 1 == it.segments.size) {
                            request.destination.toJourneyNodeLocation()
                        } else {
                            JourneyNodeModel.Location(
                                null,
                                end.name,
                                end.toLocationModel(),
                            )
                        }

                    val streets = template.streets
                    val shapes = template.shapes

                    // Street geometry wins whenever `streets` is non-null, even when empty;
                    // travelled shapes are used only when there are no streets, and untravelled
                    // shapes never add points.
                    val path = streets?.flatMap { street ->
                        MapUtils.decodePolyline(street.encodedWaypoints) as List<LatLng>
                    }
                        ?: shapes?.filter { shape ->
                            shape.travelled
                        }?.flatMap {shape ->
                            MapUtils.decodePolyline(shape.encodedWaypoints) as List<LatLng>
                        }

                    // Re-encode the decoded points as a single polyline, delta-encoding each coordinate pair
                    val encodedPath = path?.let {
                        // Both running values start at zero, so the first point is written as its
                        // full scaled value and every later point as a difference from the one
                        // before.
                        var lastLat: Long = 0
                        var lastLng: Long = 0

                        val result = StringBuffer()

                        path.forEach { element ->
                            var lat: Long = Math.round(element.latitude * 1e5)
                            var lng: Long = Math.round(element.longitude * 1e5)

                            // Coordinates are scaled by 1e5 and rounded; a latitude going from
                            // 51.50000 to 51.50010 gives 5150000 then 5150010, so the second point
                            // writes a delta of 10.
                            val dLat = lat - lastLat
                            val dLng = lng - lastLng

                            // Latitude is appended before longitude for each point, matching the
                            // pair order a decoder reads back.
                            MapUtils.encodeSignedValue(dLat, result)
                            MapUtils.encodeSignedValue(dLng, result)

                            lastLat = lat
                            lastLng = lng
                        }

                        result.toString()
                    }

                    // Only a missing path drops the segment; an empty point list yields an empty
                    // string and the segment is kept.
                    if (encodedPath == null) {
                        return@mapIndexedNotNull null
                    }

                    val dist = template.distance

                    // Distance falls back to 0.0 when the template has no metres, and the label
                    // below is the raw service number.
                    val seg = JourneySegmentModel(
                        arrivalTime = segArr,
                        departureTime = segDep,
                        start = from,
                        end = to,
                        mode = JourneyModeModel(
                            name = template.modeInfo?.name,
                            icon = template.iconKey?.let {
                                // The icon is looked up in the operator icon map under the
                                // template's operator id; it stays null when the provider value is
                                // null, the map is absent or the id is not a key.
                                val configStore: SkedgoProviderConfig? = converter.lazyProvider.value as SkedgoProviderConfig?
                                configStore?.iconMap?.operatorIconMap?.get(it)
                            },
                            type = when (template.modeInfo?.identifier?.let {
                                // Several identifiers collapse to one type, e.g. express bus and
                                // coach map to Bus and monorail to Rail; any identifier not
                                // listed, or a null one, maps to Unset.
                                template.modeInfo?.identifier
                            }) {
                                "pt_pub_tram" -> JourneyModeTypeModel.Tram
                                "pt_pub_train" -> JourneyModeTypeModel.Rail
                                "pt_pub_subway" -> JourneyModeTypeModel.Subway
                                "pt_pub_metro" -> JourneyModeTypeModel.Subway
                                "pt_pub_bus" -> JourneyModeTypeModel.Bus
                                "me_mic-s" -> JourneyModeTypeModel.BicycleRental
                                "me_mic_bic" -> JourneyModeTypeModel.BicyclePersonal
                                "pt_pub_ferry" -> JourneyModeTypeModel.Ferry
                                "pt_pub_expressbus" -> JourneyModeTypeModel.Bus
                                "pt_pub_regionaltrain" -> JourneyModeTypeModel.Rail
                                "pt_pub_coach" -> JourneyModeTypeModel.Bus
                                "wa_wal" -> JourneyModeTypeModel.Walk
                                "pt_pub_cablecar" -> JourneyModeTypeModel.CableCar
                                "pt_pub_gondola" -> JourneyModeTypeModel.Gondola
                                "pt_pub_funicular" -> JourneyModeTypeModel.Funicular
                                "pt_pub_monorail" -> JourneyModeTypeModel.Rail
                                else -> JourneyModeTypeModel.Unset
                            },
                            shapes != null,
                        ),
                        colorHexCode = segment.serviceColor?.let {
                            // Colours are converted only when the segment carries one, so segments
                            // without a service colour keep null.
                            it.toHexColor()
                        },
                        textColorHexCode = segment.serviceTextColor?.let {
                            it.toHexColor()
                        },
                        label = segment.serviceNumber,
                        distance = dist?.toDouble() ?: 0.0,
                        summary = headsign,
                        polyline = encodedPath,
                        disruptions = emptyList(),
                        customLinks = template.fromStopId?.let { stopId ->
                            val title = context.getString(R.string.timetable_real_time)
                            // A real-time link is built only for segments that start at a stop
                            // code, from the configuration's context and app config.
                            val deepLinkBuilder = converter.configStore as DeepLinkBuilder
                            val linkContext = deepLinkBuilder.context
                            val scheme = linkContext.getString(R.string.main_stop_link_scheme)
                            // Only the host is taken from the deep link base URL; the scheme and
                            // query parameter name come from string resources.
                            val host = Uri.parse(deepLinkBuilder.appConfig.configProvider.get().client.getDeepLinkBaseUrl()).host
                            val query = "?" + linkContext.getString(R.string.main_stop_link_parameter) + "=" + stopId
                            // Exactly one link is produced per segment that has a stop code, so
                            // `customLinks` is either null or a single-element list.
                            singletonListOf(CustomLinkModel(
                                CustomLinkType.Transit,
                                scheme + "://" + host + query,
                                title,
                            ))
                        },
                        callingPoints = shapes?.let { shapes ->
                                    shapes
                                        .filter {shape ->
                                            shape.travelled
                                        }
                                        .flatMap {shape ->
                                            shape.stops
                                        }
                                        .drop(1)
                                        .distinct()
                                .mapNotNull { stop ->
                                    stop.name?.let {
                                        // Calling points come from the stops of travelled shapes
                                        // with the first stop dropped and duplicates removed;
                                        // unnamed stops are skipped, and an empty result becomes
                                        // null so the street instructions below are used instead.
                                        JourneyCallingPointModel(
                                            stopName = it,
                                            arrivalTime = stop.arrivalTime?.let { it.toZonedDateTime(converter.settings.skedgoOperatorZone) },
                                            location = LocationModel(stop.latitude, stop.longitude),
                                        )
                                    }
                                }.takeIf { it.isNotEmpty() }
                        }
                            ?: streets?.mapNotNull { street ->
                                val streetName = street.streetName
                                // Each street becomes an instruction line with no time or
                                // location; streets that yield no text are left out.
                                val instruction = street.instruction
                                val distance = street.distance

                                // A named street with an instruction, other than one named "Walk",
                                // gets a turn or continue string that includes the street name.
                                val instructionText = if (streetName != null && streetName.isNotBlank() && instruction != null && streetName != "Walk") {
                                    // The `when` has no else branch, so it must cover every
                                    // `SkedgoInstruction` value to compile.
                                    val string = when (instruction) {
                                        SkedgoInstruction.HEAD_TOWARDS -> R.string.timetable_head_towards_street
                                        SkedgoInstruction.CONTINUE_STRAIGHT -> R.string.timetable_continue_street
                                        SkedgoInstruction.TURN_LEFT -> R.string.timetable_left_onto
                                        SkedgoInstruction.TURN_SLIGHTLY_LEFT -> R.string.timetable_slightly_left_onto
                                        SkedgoInstruction.TURN_SHARPLY_LEFT -> R.string.timetable_sharply_left_onto
                                        SkedgoInstruction.TURN_RIGHT -> R.string.timetable_right_onto
                                        SkedgoInstruction.TURN_SLIGHTLY_RIGHT -> R.string.timetable_slightly_right_onto
                                        SkedgoInstruction.TURN_SHARPLY_RIGHT -> R.string.timetable_sharply_right_onto
                                    }
                                    context.getString(string, streetName)
                                } else if (instruction == SkedgoInstruction.CONTINUE_STRAIGHT && distance != null) {
                                    // Without a usable street name, continuing straight or heading
                                    // towards with a distance shows that distance, e.g. a continue
                                    // of 120 metres formats 120 through the formatter.
                                    context.getString(R.string.timetable_continue_straight_x, formatterProvider.format(distance.toFloat()))
                                } else if (instruction == SkedgoInstruction.HEAD_TOWARDS && distance != null) {
                                    context.getString(R.string.timetable_head_towards_x, formatterProvider.format(distance.toFloat()))
                                } else if (instruction != null) {
                                    val string = when (instruction) {
                                        // Heading towards without a distance has no direction of
                                        // its own and reuses the plain continue-straight text.
                                        SkedgoInstruction.HEAD_TOWARDS,
                                        SkedgoInstruction.CONTINUE_STRAIGHT -> R.string.timetable_continue_straight
                                        SkedgoInstruction.TURN_LEFT -> R.string.timetable_turn_left
                                        SkedgoInstruction.TURN_SLIGHTLY_LEFT -> R.string.timetable_turn_slightly_left
                                        SkedgoInstruction.TURN_SHARPLY_LEFT -> R.string.timetable_turn_sharply_left
                                        SkedgoInstruction.TURN_RIGHT -> R.string.timetable_turn_right
                                        SkedgoInstruction.TURN_SLIGHTLY_RIGHT -> R.string.timetable_turn_slightly_right
                                        SkedgoInstruction.TURN_SHARPLY_RIGHT -> R.string.timetable_turn_sharply_right
                                    }
                                    context.getString(string)
                                } else if (distance != null) {
                                    // A street with no instruction but with a distance reads as
                                    // head towards that distance.
                                    context.getString(R.string.timetable_head_towards_x, formatterProvider.format(distance.toFloat()))
                                } else if (streetName == null || streetName.isBlank()) {
                                    null
                                } else {
                                    // With neither instruction nor distance, a non-blank name is
                                    // shown as is, and a blank or null name drops the street.
                                    streetName
                                }

                                // A null text means the street produces no calling point.
                                instructionText?.let {
                                    JourneyCallingPointModel(
                                        stopName = it,
                                        arrivalTime = null,
                                        location = null,
                                    )
                                }
                            },
                    )

                    seg
                }

                // The constructor takes arrival before departure, opposite to how the trip fields
                // are read above.
                JourneyModel(arr, dep, journey)
            }

        // These nodes match those used for the first and last segments when those segments carry
        // no stop code.
        val origin = request.origin.toJourneyNodeLocation()
        val destination = request.destination.toJourneyNodeLocation()

        return JourneyListModel(trips, origin, destination, emptyList())
    }
}

// The Skedgo routing model under the names this mapper reads.
private val SkedgoTrip.startTime: Long get() = depart
private val SkedgoTrip.endTime: Long get() = arrive
/**
 * Compared with the segment's template hash to pair segments with templates.
 */
private val SkedgoSegmentTemplate.templateHashCode: Int get() = hashCode
private val SkedgoSegmentTemplate.startLocation: SkedgoLocation? get() = from
private val SkedgoSegmentTemplate.endLocation: SkedgoLocation? get() = to
/** The mode group of the template's mode identifier, e.g. "pt_pub" for "pt_pub_bus", "me_mic" for "me_mic-s". */
private val SkedgoSegmentTemplate.modeId: String? get() = modeIdentifier?.split('_', '-')?.take(2)?.joinToString("_")
/**
 * Metres travelled, used both for summary texts and for the segment distance.
 */
private val SkedgoSegmentTemplate.distance: Int? get() = metres
/**
 * The start stop code decides transit-stop start nodes and whether a real-time link is built.
 */
private val SkedgoSegmentTemplate.fromStopId: String? get() = stopCode
/**
 * The end stop code decides whether the segment end is a transit stop.
 */
private val SkedgoSegmentTemplate.toStopId: String? get() = endStopCode
/** The operator icon map is keyed by the template's operator id. */
private val SkedgoSegmentTemplate.iconKey: String? get() = operatorID
private val SkedgoModeInfo.name: String? get() = description
private val SkedgoLocation.name: String? get() = address
private val SkedgoStreet.streetName: String? get() = name
private val SkedgoStreet.distance: Int? get() = metres
/**
 * Nullable epoch arrival of a stop, converted in the operator zone and left null when absent.
 */
private val SkedgoStop.arrivalTime: Long? get() = arrival
/**
 * Stop latitude and longitude feed each calling point's `LocationModel`.
 */
private val SkedgoStop.latitude: Double get() = lat
private val SkedgoStop.longitude: Double get() = lng
