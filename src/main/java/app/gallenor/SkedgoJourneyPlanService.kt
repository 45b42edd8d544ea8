/*
 * Turns a JourneyPlanRequest into a single SkedgoApi.routing call and maps the reply through
 * JourneyListMapper, which also receives the computed departure time. Requested times become epoch
 * seconds in the configured operator zone. With no time, the current clock time is the departure.
 * Mode lists, operator filters and walking and transfer values all come from SkedgoConfig, picked
 * according to the request's modes and prioritization. The companion holds conversions for
 * colours, locations, nodes and timestamps.
 */
package app.gallenor

import app.util2.ClockAndCurveUtils
import app.ticketinfo.ProviderLambda
import app.config.remote.SkedgoConfig
import android.content.Context

import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoColor
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoLocation
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTimeMode
import co.zenbevo.android.lib.location.LocationModel

import io.reactivex.rxjava3.core.Single

import java.time.Clock
import java.time.Instant
import java.time.ZoneId

import journey.FormatterProvider
import app.formatting.FormatterFactory
import gallenor.SkedgoApi
import journey.JourneyProvider

class SkedgoJourneyPlanService(val api: SkedgoApi, val settingsProvider: SkedgoConfig, val formatterProvider: FormatterProvider, val configStore: FormatterFactory, val context: Context, val clock: Clock) : JourneyProvider {

	val lazyProvider = lazy(ProviderLambda(22, this))

	override val id: String = "skedgo"

	val settings: SkedgoConfig get() = settingsProvider

	/**
	 * At most one of leaveAt and arriveBy is set. No time gives leaveAt = now. LeaveAt mode sets
	 * only leaveAt. ArriveBy sets only arriveBy. Any other mode leaves both null.
	 */
	override fun planJourney(request: JourneyPlanRequest): Single<Any> {
		val time = request.time
		val leaveAt = if (time == null) {
			ClockAndCurveUtils.zonedDateTimeNow(clock).toEpochSecond()
		} else if (time.mode == JourneyPlanRequestTimeMode.LeaveAt) {
			time.dateTime.atZone(settings.skedgoOperatorZone).toEpochSecond()
		} else null
		val arriveBy = if (time != null && time.mode == JourneyPlanRequestTimeMode.ArriveBy) {
			time.dateTime.atZone(settings.skedgoOperatorZone).toEpochSecond()
		} else null
		// The base URL is trimmed of whitespace and trailing slashes before the path is added, so
		// "host/ " and "host" both end in "host/v1/routing.json".
		return api.routing(
			settings.skedgoApiKey,
			settings.skedgoBaseUrl.trim().trimEnd('/') + "/v1/routing.json",
			"11",
			request.origin.toLatLngString(),
			request.destination.toLatLngString(),
			leaveAt,
			arriveBy,
			// Requested transport groups mapped to Skedgo mode identifiers, falling back to the configured defaults
			(request.modes.flatMap {
				// Train expands to two identifiers and unrecognised names yield nothing. For
				// example, ["Train", "Ferry"] gives pt_pub_train and pt_pub_regionaltrain, then
				// skedgoAllModes is appended. skedgoAllModes is appended whether or not the
				// defaults were used.
				when (it) {
					"Bus" -> listOf("pt_pub_bus")
					"Subway" -> listOf("pt_pub_subway")
					"Train" -> listOf("pt_pub_train", "pt_pub_regionaltrain")
					"Tram" -> listOf("pt_pub_tram")
					"CycleHired" -> listOf("me_mic-s")
					else -> emptyList()
				}
			}.takeIf { it.isNotEmpty() } ?: settings.skedgoDefaultModes).plus(settings.skedgoAllModes),
			settings.skedgoAdditionalModes.plus(settings.skedgoAllModes),
			settings.skedgoOnlyAllowOperators.takeIf { it.isNotEmpty() },
			settings.skedgoOnlyAllowModes,
			settings.skedgoIncludeStops,
			settings.skedgoBestOnly,
			settings.skedgoWeightingProfile,
			when (request.prioritization) {
				// Only LeastWalking picks the reduced walking value, and only LeastTransfers picks
				// the reduced transfer value below. Every other prioritization gets the defaults.
				JourneyPlanPrioritization.LeastWalking -> settings.skedgoLessWalkingTime
				else -> settings.skedgoDefaultWalkingTime
			},
			when (request.prioritization) {
				JourneyPlanPrioritization.LeastTransfers -> settings.skedgoFewerTransfersTime
				else -> settings.skedgoDefaultTransferTime
			}
		).map<Any>(JourneyListMapper(this, request, leaveAt))
	}

	companion object {
		/**
		 * Lowercase two-digit hex per channel, so red 255, green 128, blue 0 gives "#ff8000".
		 */
		fun SkedgoColor.toHexColor() = String.format("#%02x%02x%02x", red, green, blue)
		fun SkedgoLocation.toLocationModel() = LocationModel(lat, lng)
		fun JourneyPlanRequestNode.toJourneyNodeLocation() =
			JourneyNodeModel.Location(id, name, location)

		fun Long.toZonedDateTime(timeZoneId: ZoneId?) =
			Instant.ofEpochSecond(this).atZone(timeZoneId)

		/**
		 * Joined without a space, for example "51.5,-0.12".
		 */
		fun JourneyPlanRequestNode.toLatLngString() = location.latitude.toString() + "," + location.longitude.toString()
	}
}
