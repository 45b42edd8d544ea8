package alsalin.session

import android.util.Base64
import api.ApiClient
import co.zenbevo.android.lib.sessions_api.Session
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.alsalin.AlsalinException
import co.zenbevo.android.lib.alsalin.models.AlsalinSession
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionListModel
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel
import app.config2.ClientConfigSource
import app.settings.alsalinSessionTimeout
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import sessions.SessionSpec

/**
 * The target is chosen by what client and json give; the type of every decoded session is fixed by
 * AlsalinSession.serializer().
 */
class AlsalinSessionSource(private val client: ApiClient, private val json: Json) : SessionSpec {

  /**
   * Requires client to also implement ClientConfigSource, or this throws ClassCastException.
   */
  override fun refreshInterval(): Long = (client as ClientConfigSource).client.alsalinSessionTimeout()

  override val type: String
    get() = "Alsalin"

  override fun mapSessions(model: SessionListModel): Session {
    // Lists of any other type are rejected before decoding, with a AlsalinException that has no
    // cause.
    if (model.type != "Alsalin") {
      throw AlsalinException(null)
    }

    try {
      // Each session payload is Base64-encoded JSON
      return AlsalinSessionListModel(ArrayList(model.sessions.map {
        val decoded = Base64.decode(it.payload, Base64.DEFAULT)
        val session = json.decodeFromString(AlsalinSession.serializer(), String(decoded, Charsets.UTF_8))
        AlsalinSessionModel(session, it.validFrom, it.validTo)
      }))
    } catch (ex: SerializationException) {
      // Only serialization failures are wrapped; other exceptions leave this method unchanged.
      throw AlsalinException(ex)
    }

  }

}
