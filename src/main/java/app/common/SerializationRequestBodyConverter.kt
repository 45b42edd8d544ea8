/*
 * Turns a value into a Retrofit request body: the parser's Json encodes it with the given
 * serializer, and the text is sent under the content type.
 */
package app.common

import app.links.CustomLinkParser
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/** Encodes a request body with the parser's JSON format, labelled [contentType]. */
class SerializationRequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val parser: CustomLinkParser,
) : Converter<T, RequestBody> {
    /**
     * A serialization error from encodeToString is not caught here, so it leaves convert.
     */
    override fun convert(value: T): RequestBody =
        parser.json.encodeToString(saver, value).toRequestBody(contentType)
}
