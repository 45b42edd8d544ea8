package app.gallenor

import app.alerts.ui.MapUtils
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
import deeplinks.DeepLinkBuilder
import io.reactivex.rxjava3.functions.Function
import journey.FormatterProvider

class JourneyListMapper(
    private val converter: SkedgoJourneyPlanService,
    private val request: JourneyPlanRequest,
    private val earliestTime: Long?,
) : Function<SkedgoRoutingResponse, JourneyListModel> {

    override fun apply(response: SkedgoRoutingResponse): JourneyListModel {
        // Trips from all groups go into one flat list, so trips from different groups are ordered
        // together by start time.
        val trips = response.tripGroups
            .flatMap {
                it.trips
            }
            .filter {
                // The earliest-time cut-off applies only when planning by departure. When an
                // arrival time is requested, or no earliestTime is given, every trip is kept.
                request.arrivalTime != null || earliestTime == null || it.startTime >= earliestTime
            }
            .sortedBy { it.startTime }
            .map {
                val arr = converter.toZonedDateTime(it.endTime, converter.settings().zoneId)
                val dep = converter.toZonedDateTime(it.startTime, converter.settings().zoneId)

                // A segment is dropped if it has no matching template, no start or end location,
                // or no path. The index i still counts the original segments. If the first or last
                // segment is dropped, its neighbour does not take over the request origin or
                // destination.
                val journey = it.segments.mapIndexedNotNull { i, segment ->
                    val template = response.segmentTemplates
                        .find {
                            // The first template whose hash matches is used. Any later duplicates
                            // are ignored.
                            it.templateHashCode == segment.segmentTemplateHashCode
                        }
                        ?: return@mapIndexedNotNull null

                    val start = template.startLocation
                        ?: return@mapIndexedNotNull null

                    val end = template.endLocation
                        ?: return@mapIndexedNotNull null

                    val segArr = converter.toZonedDateTime(segment.endTime, converter.settings().zoneId)
                    val segDep = converter.toZonedDateTime(segment.startTime, converter.settings().zoneId)

                    val formatterProvider: FormatterProvider = converter.formatterProvider
                    val context = converter.context

                    // A headsign is built only for public transport, walking and cycling modes.
                    // Every other mode gets null.
                    val headsign = when (template.modeId) {
                        "pt_pub" -> {
                            val modeIdentifier = template.modeInfo?.identifier
                            val serviceNumber = segment.serviceNumber
                            val headsign = segment.serviceDirection

                            // The most specific text available wins: service number with
                            // direction, then service number alone. Only bus and tram identifiers
                            // produce text; other public-transport identifiers give null here.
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
                                when (modeIdentifier) {
                                    "pt_pub_bus" -> context.getString(R.string.timetable_mode_bus_serviceNumber)
                                    "pt_pub_tram" -> context.getString(R.string.timetable_mode_tram_serviceNumber)
                                    else -> null
                                }
                            } else {
                                null
                            }

                            val routeName = template.routeName

                            // When a route name exists, it is combined with the service text if
                            // there is one. Otherwise the route name is shown alone.
                            if (routeName != null) {
                                serviceName?.let { context.getString(R.string.timetable_mode_x_with_y, serviceName, routeName) }
                                    ?: context.getString(R.string.timetable_mode_route_x, routeName)
                            } else {
                                serviceName
                            }
                        }
                        "wa_wal" -> {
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

                            // Only the hired and owned cycle identifiers get a label. Other
                            // micromobility identifiers give null.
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

                    val from = template.fromStopId
                        ?.let {
                            JourneyNodeModel.SimpleTransitStop(
                                it,
                                start.name,
                                converter.toLocationModel(start),
                            )
                        }
                        ?: if (i == 0) {
                            converter.toJourneyNodeLocation(request.origin)
                        } else {
                            JourneyNodeModel.Location(
                                null,
                                start.name,
                                converter.toLocationModel(start),
                            )
                        }

                    val to = template.toStopId
                        ?.let {
                            JourneyNodeModel.SimpleTransitStop(
                                it,
                                end.name,
                                converter.toLocationModel(end),
                            )
                        }?: if (i + 1 == it.segments.size) {
                            converter.toJourneyNodeLocation(request.destination)
                        } else {
                            JourneyNodeModel.Location(
                                null,
                                end.name,
                                converter.toLocationModel(end),
                            )
                        }

                    val streets = template.streets
                    val shapes = template.shapes

                    // Street polylines take priority. Shapes are used only when streets is null,
                    // and then only the travelled shapes. An empty streets list gives an empty
                    // path, not a fallback to shapes.
                    val path = streets?.flatMap { street ->
                        MapUtils.decodePolyline(street.encodedPolyline)
                    }
                        ?: shapes?.filter { shape ->
                            shape.travelled
                        }?.flatMap {shape ->
                            MapUtils.decodePolyline(shape.encodedWaypoints)
                        }

                    // Re-encode the decoded points as a single polyline, delta-encoding each coordinate pair
                    val encodedPath = path?.let {
                        // This is the standard polyline encoding at 1e5 precision. Each point is
                        // written as the difference from the previous one, and the first point is
                        // measured from 0. For example, latitudes 51.50000 and 51.50010 become
                        // 5150000 and 5150010, which are written as 5150000 and then 10.
                        var lastLat: Long = 0
                        var lastLng: Long = 0

                        val result = StringBuffer()

                        path.forEach { element ->
                            var lat: Long = Math.round(element.latitude * 1e5)
                            var lng: Long = Math.round(element.longitude * 1e5)

                            val dLat = lat - lastLat
                            val dLng = lng - lastLng

                            MapUtils.encodeSignedValue(dLat, result)
                            MapUtils.encodeSignedValue(dLng, result)

                            lastLat = lat
                            lastLng = lng
                        }

                        result.toString()
                    }

                    // A path is null only when both streets and shapes are null. Such a segment is
                    // dropped. An empty path still encodes to an empty string and the segment is
                    // kept.
                    if (encodedPath == null) {
                        return@mapIndexedNotNull null
                    }

                    val dist = template.distance

                    val seg = JourneySegmentModel(
                        arrivalTime = segArr,
                        boardTime = segDep,
                        from = from,
                        to = to,
                        mode = JourneyModeModel(
                            shortName = template.modeInfo?.name,
                            icon = template.iconKey?.let {
                                // The icon is null when the provider config, its icon map, or an
                                // entry for this icon key is absent.
                                val configStore: SkedgoProviderConfig? = converter.lazyClient.value
                                configStore?.iconMap?.operatorIconMap?.get(it)
                            },
                            type = when (template.modeInfo?.identifier?.let {
                                template.modeInfo?.identifier
                            }) {
                                "pt_pub_tram" -> JourneyModeTypeModel.Tram
                                "pt_pub_train" -> JourneyModeTypeModel.Rail
                                "pt_pub_subway" -> JourneyModeTypeModel.Subway
                                "pt_pub_metro" -> JourneyModeTypeModel.Subway
                                "pt_pub_bus" -> JourneyModeTypeModel.Bus
                                "me_mic-s" -> JourneyModeTypeModel.CycleHired
                                "me_mic_bic" -> JourneyModeTypeModel.CycleOwned
                                "pt_pub_ferry" -> JourneyModeTypeModel.Ferry
                                "pt_pub_expressbus" -> JourneyModeTypeModel.Bus
                                "pt_pub_regionaltrain" -> JourneyModeTypeModel.Rail
                                "pt_pub_coach" -> JourneyModeTypeModel.Coach
                                "wa_wal" -> JourneyModeTypeModel.Walking
                                "pt_pub_cablecar" -> JourneyModeTypeModel.CableCar
                                "pt_pub_gondola" -> JourneyModeTypeModel.Gondola
                                "pt_pub_funicular" -> JourneyModeTypeModel.Funicular
                                "pt_pub_monorail" -> JourneyModeTypeModel.Rail
                                else -> JourneyModeTypeModel.Unset
                            },
                            shapes != null,
                        ),
                        colorHex = segment.serviceColor?.let {
                            converter.toHexColor(it)
                        },
                        backgroundHex = null,
                        serviceColorHex = segment.serviceTextColor?.let {
                            converter.toHexColor(it)
                        },
                        operatorText = null,
                        operatorCode = segment.serviceNumber,
                        distance = dist?.toDouble() ?: 0.0,
                        headsign = headsign,
                        path = encodedPath,
                        mapPath = emptyList(),
                        links = template.fromStopId?.let { stopId ->
                            val title = context.getString(R.string.timetable_real_time)
                            // The cast throws ClassCastException if deepLinkBuilder is any other
                            // type.
                            val deepLinkBuilder = converter.deepLinkBuilder as DeepLinkBuilder
                            val linkContext = deepLinkBuilder.context
                            val scheme = linkContext.getString(R.string.deep_link_scheme)
                            val host = deepLinkBuilder.config.host
                            val query = "?" + linkContext.getString(R.string.deep_link_stop_id_parameter) + "=" + stopId
                            CustomLinkModel(
                                CustomLinkType.Transit,
                                scheme + "://" + host + query,
                                title,
                            ).singletonListOf()
                        },
                        callingPoints = shapes?.let { shapes ->
                            kotlin.collections.d_2.C(
                                kotlin.collections.d_2.B(
                                    shapes
                                        .filter {shape ->
                                            shape.travelled
                                        }
                                        .flatMap {shape ->
                                            shape.stops
                                        },
                                    1,
                                ),
                            )
                                .mapNotNull { stop ->
                                    stop.name?.let {
                                        JourneyCallingPointModel(
                                            stopName = it,
                                            arrivalTime = stop.arrivalTime?.let { converter.toZonedDateTime(it, converter.settings().zoneId) },
                                            location = LocationModel(stop.latitude, stop.longitude),
                                        )
                                    }
                                }.takeIf { it.isNotEmpty() }
                        }
                            ?: streets?.mapNotNull { street ->
                                val streetName = street.streetName
                                val instruction = street.instruction
                                val distance = street.distance

                                // A named street with an instruction gives "turn onto street"
                                // text. The placeholder name "Walk" and blank names are treated as
                                // having no street name.
                                val instructionText = if (streetName != null && streetName.isNotBlank() && instruction != null && streetName != "Walk") {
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
                                    context.getString(R.string.timetable_continue_straight_x, formatterProvider.format(distance.toFloat()))
                                } else if (instruction == SkedgoInstruction.HEAD_TOWARDS && distance != null) {
                                    context.getString(R.string.timetable_head_towards_x, formatterProvider.format(distance.toFloat()))
                                } else if (instruction != null) {
                                    val string = when (instruction) {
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
                                    context.getString(R.string.timetable_head_towards_x, formatterProvider.format(distance.toFloat()))
                                } else if (streetName == null || streetName.isBlank()) {
                                    null
                                } else {
                                    streetName
                                }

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

                // A trip is still listed even when all of its segments were dropped, in which case
                // it has an empty segment list.
                JourneyModel(arr, dep, journey)
            }

        // The overall origin and destination come from the request, not from the routing response.
        val origin = converter.toJourneyNodeLocation(request.origin)
        val destination = converter.toJourneyNodeLocation(request.destination)

        return JourneyListModel(trips, origin, destination, emptyList())
    }
}
