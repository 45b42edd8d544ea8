package app.sessions

import android.util.Base64
import app.json.JsonCodec
import app.sessionsapi.AlsalinSessionApi
import app.sessionsconfig.SessionConfigStore
import co.zenbevo.android.lib.sessions_api.Session
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.utqr.UtQrException
import co.zenbevo.android.lib.utqr.models.UtQrSession
import co.zenbevo.android.lib.utqr.models.UtQrSessionListModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import kotlinx.serialization.SerializationException

class UtQrSessionConverter(
    private val store: SessionConfigStore,
    private val json: JsonCodec,
) : AlsalinSessionApi {

    override val type: String = "ZenbeVo"

    override fun toSession(model: SessionListModel): Session {
        // Other session types are rejected before any decoding, with the same exception as a
        // decode failure.
        if (model.type != "ZenbeVo") throw UtQrException()
        return try {
            // One bad entry fails the whole list; nothing is partially converted.
            UtQrSessionListModel(
                sessions = model.sessions.map {
                    // Each entry's data is Base64 text holding UTF-8 JSON for one UtQrSession.
                    UtQrSessionModel(
                        session = json.decode(
                            String(Base64.decode(it.data, Base64.DEFAULT), Charsets.UTF_8),
                            UtQrSession.serializer(),
                        ),
                        validFrom = it.validFrom,
                        validTo = it.validTo,
                    )
                }
            )
        } catch (exception: SerializationException) {
            // Only serialization failures are wrapped; invalid Base64 throws
            // IllegalArgumentException unwrapped.
            throw UtQrException(cause = exception)
        }
    }

    /**
     * Read from the store on every access, not cached.
     */
    override val expiry: Long
        get() = store.client.sessionExpiry
}
