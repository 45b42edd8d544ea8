package co.zenbevo.android.lib.sessions_api.models

import android.os.Parcelable

import app.util2.ClockAndCurveUtils.zonedDateTimeNow

import co.zenbevo.android.lib.networking.model.LinkModel

import java.time.Clock

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With validTo values of yesterday, in an hour and tomorrow, hasFewUpcoming is false. A session
 * ending exactly now counts as past.
 */
@Parcelize
@Serializable
data class SessionListModel(
	@SerialName("type") val type: String,
	@SerialName("items") val sessions: List<SessionModel>,
	@SerialName("_links") val _links: List<LinkModel>
) : Parcelable {
	/** True when fewer than two sessions are still valid at the clock's current time. */
	fun hasFewUpcoming(clock: Clock) = sessions.map { it.validTo }
			.filter { it.isAfter(clock.zonedDateTimeNow()) }.size < 2
}
