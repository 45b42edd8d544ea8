package configcache

import org.json.JSONArray
import org.json.JSONObject

/** A remote config template: its values, rollouts metadata and version. */
class ConfigSnapshot(
    val values: JSONObject,
    val rolloutsMetadata: JSONArray,
    val templateVersion: Long,
)
