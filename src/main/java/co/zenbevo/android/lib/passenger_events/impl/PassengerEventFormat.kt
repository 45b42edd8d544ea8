package co.zenbevo.android.lib.passenger_events.impl

import account.AccountProvider
import accountapi.UserInfoModel
import android.util.Base64
import co.zenbevo.android.lib.passenger_events.model.PassengerEventModel
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import java.nio.charset.StandardCharsets

/** The work data of a queued event: its JSON, as UTF-8 bytes in Base64. */
internal fun Json.encodeEvent(model: PassengerEventModel): String =
    Base64.encodeToString(encodeToString(PassengerEventModel.serializer(), model).toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)

/**
 * The event of the work data, for user: an event queued while another account was signed in is
 * not sent for this one, and missing data fails.
 */
internal fun Json.decodeEvent(user: UserInfoModel, userId: String?, eventData: String?): PassengerEventModel {
    check(userId == null || userId == user.id) { "Passenger event queued for another user" }
    val data = requireNotNull(eventData) { "No passenger event data" }
    return decodeFromString(PassengerEventModel.serializer(), String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8))
}

/** The signed-in account's id; a signed-out account fails. */
internal fun AccountProvider.currentUserId(): Single<String> =
    observeUser().firstOrError().map { user ->
        check(user.isAuthenticated()) { "User is signed out." }
        user.id
    }
