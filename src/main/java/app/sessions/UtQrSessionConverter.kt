/*
 * Converts a generic session list into UT QR sessions and supplies the refresh interval from
 * client config, as the SessionSpec for the "ZenbeVo" type.
 */
package app.sessions

import android.util.Base64
import kotlinx.serialization.json.Json
import sessions.SessionSpec
import app.config2.ClientConfigSource as SessionConfigStore
import app.settings.sessionExpiry
import co.zenbevo.android.lib.sessions_api.Session
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.utqr.UtQrException
import co.zenbevo.android.lib.utqr.models.UtQrSession
import co.zenbevo.android.lib.utqr.models.UtQrSessionListModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import kotlinx.serialization.SerializationException

class UtQrSessionConverter(
    private val store: SessionConfigStore,
    private val json: Json,
) : SessionSpec {

    override val type: String = "ZenbeVo"

    override fun mapSessions(model: SessionListModel): Session {
        // Lists of any other type are rejected before any payload is decoded.
        if (model.type != "ZenbeVo") throw UtQrException()
        return try {
            UtQrSessionListModel(
                sessions = ArrayList(model.sessions.map {
                    // Each payload is Base64-decoded, read as UTF-8 text and parsed as a JSON
                    // UtQrSession, and its validity bounds are copied unchanged.
                    UtQrSessionModel(
                        session = json.decodeFromString(
                            UtQrSession.serializer(),
                            String(Base64.decode(it.payload, Base64.DEFAULT), Charsets.UTF_8),
                        ),
                        validFrom = it.validFrom,
                        validTo = it.validTo,
                    )
                })
            )
        } catch (exception: SerializationException) {
            // A JSON parse failure surfaces as a UtQrException that keeps the serialization error
            // as its cause.
            throw UtQrException(cause = exception)
        }
    }

    /**
     * Read from client config on every call, so a changed expiry applies to the next interval.
     */
    override fun refreshInterval(): Long = store.client.sessionExpiry
}
