package eventstore

import app.checkin.CheckEvent
import app.checkin.CheckIn
import app.checkin.CheckOut
import app.config2.ClientConfigSource
import app.preferences.Preferences
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.passenger_events.model.PassengerEventModel
import co.zenbevo.android.lib.passenger_events.model.PassengerEventType
import io.reactivex.rxjava3.core.Single
import metadatavalues.BooleanValue
import metadatavalues.MetadataValue
import metadatavalues.NullValue
import metadatavalues.NumberValue
import metadatavalues.StringValue
import prefcontract.PreferenceReader
import java.time.Clock

/**
 * Turns the passenger's check-ins and check-outs into the models the passenger events API takes.
 * The boarding location goes with an event only while the client config offers the
 * "capture_boarding_location" setting and the user has it on (the default).
 */
class EventStore(private val clientConfig: ClientConfigSource, private val preferences: Preferences) {

    /** The model of event, stamped now by clock with a fresh event id, for the signed-in user. */
    fun createModel(user: Any, event: CheckEvent, clock: Clock): Single<PassengerEventModel> {
        val captureLocation = when (clientConfig.client.isBoardingCaptureDisabled()) {
            true -> Single.just(false)
            false -> (preferences as PreferenceReader).observePreference("capture_boarding_location", true).firstOrError()
        }
        return captureLocation.map { shouldCapture ->
            PassengerEventModel(
                type = when (event) {
                    is CheckIn -> PassengerEventType.CheckIn
                    is CheckOut -> PassengerEventType.CheckOut
                },
                tag = event.tag,
                timestamp = ClockAndCurveUtils.zonedDateTimeNow(clock),
                location = event.location?.takeIf { shouldCapture },
                token = event.token,
                metadata = event.metadata.entries.associate { (key, value) -> key.toString() to metadataValue(value) },
            )
        }
    }

    /** A metadata value of another type than text, number, switch or null fails the whole event. */
    private fun metadataValue(value: Any?): MetadataValue = when (value) {
        is String -> StringValue(value)
        is Number -> NumberValue(value)
        is Boolean -> BooleanValue(value)
        null -> NullValue
        else -> throw IllegalArgumentException("Invalid metadata type")
    }
}
