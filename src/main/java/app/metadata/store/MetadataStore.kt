package app.metadata.store

import org.json.JSONObject
import java.io.File

/** Writes session metadata under [directory], one file per session. */
class MetadataStore(private val directory: File) {
    fun writeKeys(sessionId: String, keys: Map<String, String>, isInternal: Boolean) {
        val name = sessionId + if (isInternal) ".internal-keys" else ".keys"
        File(directory, name).writeText(JSONObject(keys).toString())
    }
}
