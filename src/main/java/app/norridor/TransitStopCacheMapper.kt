/*
 * Converts transit stops, and lists of cached map-area stop queries, to and from flat string-keyed
 * maps for a versioned cache. There are two shared instances, one per Kind. Both encode and decode
 * switch on that kind, so an instance only handles the object shape it was built for. Most
 * numbers, booleans and enums are written as strings, with enums stored by ordinal. Decoding
 * parses these strings back and returns null when a required field is absent or unparseable.
 */
package app.norridor

import mapping.Deserializer
import mapping.MapEncoder
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel
import co.zenbevo.android.lib.transit_api.model.TransitStopHeaderModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import stopquery.MapBounds
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The constructor is private, so callers pick STOP_MAPPER for a TransitStopModel or QUERY_MAPPER
 * for a List of TransitStopQueryCacheEntry.
 */
class TransitStopCacheMapper private constructor(private val kind: Kind) : MapEncoder, Deserializer {
	companion object {
		val STOP_MAPPER = TransitStopCacheMapper(Kind.TRANSIT_STOP)
		val QUERY_MAPPER = TransitStopCacheMapper(Kind.TRANSIT_QUERY)
	}
	
	private enum class Kind {
		TRANSIT_STOP,
		TRANSIT_QUERY
	}
	
	/**
	 * This always reports 0, which is the only layout decodeStop accepts; decode passes the stored
	 * version straight through to it.
	 */
	override val version: Int get() = 0
	
	/**
	 * obj is cast without a type check, so passing the wrong type for this instance's kind throws
	 * ClassCastException instead of producing a map.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun encode(obj: Any): Map<String, Any?> = when(kind) {
		Kind.TRANSIT_STOP -> {
			val stop = obj as TransitStopModel

			// The header is optional. When present, its grouping scheme and each custom link type
			// are stored as ordinal strings, so the first enum entry becomes "0".
			val topHeader = stop.header?.let { nnStopHeader ->

				val customLinks = nnStopHeader.customLinks?.map { nnCustomLink ->
					mapOf(
							"type" to nnCustomLink.type.ordinal.toString(),
							"url" to nnCustomLink.url,
							"label" to nnCustomLink.label
					)
				}

				mapOf(
						"description" to nnStopHeader.description,
						"groupingScheme" to nnStopHeader.groupingScheme.ordinal.toString(),
						"customLinks" to customLinks
				)
			}
			val roughLocation = stop.location
			val icon = stop.icon?.let { s ->
				mapOf(
						"icon_key" to s.iconKey,
						"background_color" to s.backgroundColorHexCode,
						"stop_density" to s.stopDensity.ordinal.toString()
				)
			}
			// Routes are always written, possibly as an empty list, because decodeStop rejects a
			// stop whose "routes" value is not a list.
			val encodedRoutes = stop.routes.map {
				mapOf(
						"routeid" to it.routeId,
						"name" to it.name,
						"color" to it.colorHexCode,
						"textColor" to it.textColorHexCode,
						"destination" to it.destination
				)
			}
			
			mapOf(
					"primarycode" to stop.primaryCode,
					"header" to topHeader,
					"latitude" to roughLocation.latitude.toString(),
					"longitude" to roughLocation.longitude.toString(),
					"stoptype" to stop.type.ordinal.toString(),
					"name" to stop.name,
					"bearing" to stop.bearing?.toString(),
					"stopIndicator" to stop.stopIndicator,
					"icon" to icon,
					"routes" to encodedRoutes,
					"active" to stop.active.toString(),
					"journey_node_id" to stop.journeyNodeId
			)
		}
		
		Kind.TRANSIT_QUERY -> mapOf(
				"list" to (obj as List<TransitStopQueryCacheEntry>).map { entry ->
					val query = entry.query
					// The timestamp is written as ISO offset date-time text, which keeps the zone
					// offset so decode can parse it back with the same formatter.
					mapOf(
							"min_latitude" to query.minX.toString(),
							"max_latitude" to query.maxX.toString(),
							"min_longitude" to query.minY.toString(),
							"max_longitude" to query.maxY.toString(),
							"include_high_density" to query.detailed,
							"timestamp" to entry.timestamp.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
					)
				}
		)
	}
	
	override fun decode(version: Int, map: Map<String, Any?>): Any? = when(kind) {
		Kind.TRANSIT_STOP -> decodeStop(version, map)
		Kind.TRANSIT_QUERY -> {
			// A missing or non-list "list" value yields null, not an empty list.
			val list = map["list"] as? List<*> ?: return null
			list.map {
				it as Map<String, Any?>
				// These return statements exit decode itself, because map is inline, so one
				// malformed entry discards the whole list.
				val minLat = (it["min_latitude"])?.toString()?.toDoubleOrNull() ?: return null
				val maxLat = (it["max_latitude"])?.toString()?.toDoubleOrNull() ?: return null
				val minLng = (it["min_longitude"])?.toString()?.toDoubleOrNull() ?: return null
				val maxLng = (it["max_longitude"])?.toString()?.toDoubleOrNull() ?: return null
				val includeHigh = it["include_high_density"] as? Boolean ?: return null
				
				val query = MapBounds(minLat, maxLat, minLng, maxLng, includeHigh)
				val timestamp: ZonedDateTime = it["timestamp"]?.toString().let { timestampStr ->
					ZonedDateTime.parse(timestampStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
				}
				
				TransitStopQueryCacheEntry(query, timestamp)
			}
		}
	}
	
	// Only the version 0 map layout is understood here.
	fun decodeStop(version: Int, map: Map<String, Any?>): TransitStopModel? {
		if (version != 0) return null
		
		// Required fields use ?: return null, so any one missing makes the whole stop undecodable.
		// Optional ones such as description, bearing and stopIndicator simply stay null.
		val primaryCode = map["primarycode"]?.toString() ?: return null
		
		val header: TransitStopHeaderModel? = (map["header"] as? Map<*, *>)?.let { rawHeaderMap ->
			rawHeaderMap as Map<String, Any?>
			
			val description = rawHeaderMap["description"]?.toString()
			// A header without a readable grouping scheme aborts decodeStop entirely, not just the
			// header, because the return inside the inline let is non-local.
			val groupingScheme = rawHeaderMap["groupingScheme"]?.toString()?.toIntOrNull()?.let { rawGroupingScheme ->
				TransitGroupingSchemeModel.entries[rawGroupingScheme]
			} ?: return null
			
			// A link missing its label, url or type likewise aborts the whole stop. An absent
			// links list gives a header with null links.
			val links = (rawHeaderMap["customLinks"] as? List<*>)?.map {
				it as Map<String, Any?>
				
				val label = it["label"]?.toString() ?: return null
				val url = it["url"]?.toString() ?: return null
				val type = it["type"]?.toString()?.toIntOrNull()?.let { nnType ->
					CustomLinkType.entries[nnType]
				} ?: return null
				CustomLinkModel(type, url, label)
			}
			
			TransitStopHeaderModel(description, groupingScheme, links)
		}
		
		val lat = (map["latitude"])?.toString()?.toDoubleOrNull() ?: return null
		val lng = (map["longitude"])?.toString()?.toDoubleOrNull() ?: return null
		val roughLoc = LocationModel(lat, lng)
		
		// This is an ordinal lookup: "2" maps to the third TransitStopType entry, so reordering
		// that enum changes what cached stops decode to.
		val type = (map["stoptype"])?.toString()?.toIntOrNull()?.let { rawType ->
			TransitStopType.entries[rawType]
		} ?: return null
		
		val name = map["name"]?.toString() ?: return null
		// Bearing is optional. A non-integer value such as "12.5" becomes null without failing the
		// stop.
		val bearing = map["bearing"]?.toString()?.toIntOrNull()
		val indicator = map["stopIndicator"]?.toString()
		// This value is not read from the map; allowFutureSchedules is set true on every decoded
		// stop.
		val active = true
		
		val icon = (map["icon"] as? Map<*, *>)?.let {
			it as Map<String, Any?>
			
			val key = (it["icon_key"])?.toString()
			val bgColor = (it["background_color"])?.toString() ?: return null
			val density = (it["stop_density"])?.toString()?.toInt()?.let { nnDensity ->
				StopDensity.entries[nnDensity]
			} ?: return null
			// Only the key, background colour and density are restored; the three middle IconModel
			// arguments are always null.
			IconModel(key, bgColor, null, null, null, density)
		}
		
		// A missing routes list rejects the stop, while an empty list gives a stop with no routes.
		val encodedRoutes = map["routes"] as? List<*> ?: return null
		val routes = encodedRoutes.map {
			it as Map<String, Any?>
			
			val name = it["name"]?.toString() ?: return null
			val routeId = it["routeid"]?.toString() ?: return null
			val color = it["color"]?.toString()
			val textColor = it["textColor"]?.toString()
			val destination = it["destination"]?.toString()
			
			TransitStopRouteModel(name, routeId, color, textColor, destination)
		}
		
		// toBoolean returns true only for "true", ignoring case, so any other present string
		// decodes as inactive.
		val isActive = map["active"]?.toString()?.toBoolean() ?: return null
		val journeyNodeId = map["journey_node_id"]?.toString() ?: return null
		
		return TransitStopModel(
				primaryCode = primaryCode,
				header = header,
				location = roughLoc,
				type = type,
				name = name,
				bearing = bearing,
				stopIndicator = indicator,
				allowFutureSchedules = active,
				icon = icon,
				routes = routes,
				active = isActive,
				journeyNodeId = journeyNodeId
		)
	}	
}
