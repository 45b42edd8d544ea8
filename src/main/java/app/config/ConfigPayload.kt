package app.config

import org.json.JSONObject

/** A stored remote config: its JSON, with the configs and the personalization metadata in it. */
class ConfigPayload(@JvmField val content: JSONObject) {
    val configs: JSONObject
        get() = content.optJSONObject("configs_key") ?: JSONObject()
    val personalizationMetadata: JSONObject
        get() = content.optJSONObject("personalization_metadata_key") ?: JSONObject()

    override fun toString(): String = content.toString()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ConfigPayload = ConfigPayload(json)
    }
}
