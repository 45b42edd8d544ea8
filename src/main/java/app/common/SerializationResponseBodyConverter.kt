/*
 * Turns a Retrofit response body into a value by reading its whole text and decoding it with the
 * parser's Json.
 */
package app.common

import app.links.CustomLinkParser
import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/** Decodes a response body with the parser's JSON format. */
class SerializationResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val parser: CustomLinkParser,
) : Converter<ResponseBody, T> {
    /**
     * use closes the body after reading, even when decoding throws.
     */
    override fun convert(value: ResponseBody): T =
        value.use { parser.json.decodeFromString(loader, it.string()) }
}
