package co.zenbevo.android.lib.passenger_events.model

import kotlinx.serialization.Serializable

/** What a passenger event records: a check-in ([app.checkin.CheckIn]) or a check-out ([app.checkin.CheckOut]). */
@Serializable
enum class PassengerEventType {
    CheckIn,
    CheckOut,
}
