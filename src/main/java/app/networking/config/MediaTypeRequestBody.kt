/*
 * Base network converter that parses its media type string for the serialization factory, so an
 * invalid string throws at construction. It reports the raw string unchanged.
 */
package app.networking.config

import co.zenbevo.android.lib.networking.api.NetworkConverter
import app.links.CustomLinkParser
import app.links.SerializationConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType as parseMediaType

abstract class MediaTypeRequestBody(
    private val mediaType: String,
    val codec: Json,
) : NetworkConverter(
    SerializationConverterFactory(
        mediaType.parseMediaType(),
        CustomLinkParser(codec)
    )
) {

    final override fun getMediaType() = mediaType
}
