/*
 * Rx function with two stages, selected by mode. In MODE_EVENT_AND_SETTING it takes a (CheckEvent,
 * user) pair and returns a Single of a triple that adds whether to capture the boarding location.
 * In any other mode it builds a PassengerEventModel from that triple, serializes it with the
 * manager's scope, and returns a Base64 string paired with the same user. The first stage returns
 * a Single, so it must be flattened before its triple reaches the second stage.
 */
package app.passenger

import app.time.zonedDateTimeNow
import android.util.Base64
import co.zenbevo.android.lib.passenger_events.model.PassengerEventModel
import co.zenbevo.android.lib.passenger_events.model.PassengerEventType
import app.checkin.CheckEvent
import app.checkin.CheckIn
import app.checkin.CheckOut
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.nio.charset.StandardCharsets
import java.util.UUID
import metadatavalues.BooleanValue
import metadatavalues.NullValue
import metadatavalues.NumberValue
import metadatavalues.StringValue
import app.config2.ClientConfigSource
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventsManager

class PassengerEventMapper(
    private val components: ZenbeVoPassengerEventsManager,
    private val mode: Int
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (mode) {
            MODE_EVENT_AND_SETTING -> {
                // Any input that is not a Pair fails here with ClassCastException.
                val (event, user) = input as Pair<CheckEvent, Any>
                // When the client config is enabled, location capture is set to false without
                // reading the preference.
                when ((components.eventStore as ClientConfigSource).getClient().isEnabled) {
                    true -> Single.just(Triple(event, user, false))
                    // firstOrError takes only the preference's current value, which defaults to
                    // true.
                    false -> (components.storage as ZenbeVoPreferencesManager).observePreference("capture_boarding_location", true).firstOrError().map { shouldCaptureBoarding ->
                            Triple(event, user, shouldCaptureBoarding)
                        }
                }
            }
            else -> {
                val (event, user, shouldCaptureBoarding) = input as Triple<CheckEvent, Any, Boolean>
                val scope = components.scope
                // This when has no else branch, so CheckIn and CheckOut cover every CheckEvent
                // subtype.
                val type = when (event) {
                    is CheckIn -> PassengerEventType.CheckIn
                    is CheckOut -> PassengerEventType.CheckOut
                }
                // Each call draws a fresh random uid and stamps the mapping time from
                // components.clock, so mapping the same event twice yields two distinct models.
                // The location is dropped when shouldCaptureBoarding is false.
                val model = PassengerEventModel(
                    type = type,
                    uid = UUID.randomUUID(),
                    agencyTag = event.tag,
                    timestamp = zonedDateTimeNow(components.clock),
                    location = event.location
                        ?.takeIf { shouldCaptureBoarding },
                    passengerToken = event.token,
                    metadata = event.metadata.mapValues { (_, value) ->
                        when (value) {
                            is String -> StringValue(value)
                            is Number -> NumberValue(value)
                            is Boolean -> BooleanValue(value)
                            // Only String, Number, Boolean and null values are accepted.
                            null -> NullValue
                            else -> {
                                // Any other metadata value, such as a list, throws and fails the
                                // whole stream.
                                throw IllegalArgumentException("Invalid metadata type")
                            }
                        }
                    }
                )
                // The serialized text is encoded as UTF-8 bytes and then as Base64. Base64.DEFAULT
                // wraps its output with line breaks.
                val encodeToString = Base64.encodeToString(
                    scope.encodeToString(
                        PassengerEventModel.serializer(),
                        model
                    ).toByteArray(StandardCharsets.UTF_8),
                    Base64.DEFAULT
                )
                // The user value passes through unchanged for the next step.
                Pair(encodeToString, user)
            }
        }
    }

    companion object {
        const val MODE_EVENT_AND_SETTING = 0
        const val MODE_MAP = 1
    }
}
