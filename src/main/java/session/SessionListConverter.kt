/*
 * Converts SessionListModel to and from a plain map form, and only version 0 is handled. decode
 * returns null as soon as a required field is missing or has the wrong shape, while links are
 * optional. encode writes the same keys, with dates from ZonedDateTime.toString so that
 * ZonedDateTime.parse can read them back.
 */
package session

import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.sessions_api.models.SessionModel
import java.time.ZonedDateTime
import mapping.Deserializer
import mapping.MapEncoder
import util.LinkListParser

internal object SessionListConverter : Deserializer, MapEncoder {
    override val version: Int
        get() = 0

    override fun decode(currentVersion: Int, serialized: Map<String, Any?>): SessionListModel? {
        // Any other version yields null, so a caller can tell that no decoding happened.
        if (currentVersion != 0) return null

        val type = serialized["type"]?.toString() ?: return null
        val sessions = serialized["sessions"]
            .let { it as? List<*> }
            ?.map { item ->
                item ?: return null
                val map = item as? Map<*, *> ?: return null
                val type = map["type"]?.toString() ?: return null
                // A malformed date string makes ZonedDateTime.parse throw DateTimeParseException
                // rather than return null.
                val validFrom = map["valid_from"]?.toString()
                    ?.let { ZonedDateTime.parse(it) } ?: return null
                val validTo = map["valid_to"]?.toString()
                    ?.let { ZonedDateTime.parse(it) } ?: return null
                val paylaod = map["payload"]?.toString() ?: return null

                SessionModel(type, validFrom, validTo, paylaod)
            } ?: return null
        // Links default to an empty list both when the key is absent and when the parser returns
        // null.
        val links = serialized["links"]?.let { LinkListParser.parse(it) } ?: emptyList()

        return SessionListModel(
            type = type,
            sessions = sessions,
            _links = links
        )
    }

    override fun encode(obj: Any): Map<String, Any?> {
        // Any object that is not a SessionListModel makes this cast throw ClassCastException.
        val sessionList = obj as SessionListModel
        return mapOf(
            "type" to sessionList.type,
            "sessions" to sessionList.sessions.map { session ->
                mapOf(
                    "type" to session.type,
                    "valid_from" to session.validFrom.toString(),
                    "valid_to" to session.validTo.toString(),
                    "payload" to session.payload,
                )
            },
            "links" to sessionList._links.map { link ->
                mapOf(
                    "rel" to link.rel,
                    "href" to link.href,
                    "method" to link.method
                )
            }
        )
    }
}
