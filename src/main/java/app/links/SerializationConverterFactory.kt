/*
 * Plugs kotlinx.serialization into Retrofit. For any body type, it looks up a serializer in
 * config.json's serializers module and wraps it, with config, in the shared request or response
 * converter. The request converter also gets the json media type.
 */
package app.links

import app.common.SerializationRequestBodyConverter
import app.common.SerializationResponseBodyConverter
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerializationConverterFactory(
    val json: MediaType,
    val config: CustomLinkParser
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The factory never returns null, so Retrofit stops at it for every body type. A type with
        // no registered serializer makes serializer(type) throw rather than fall through to
        // another factory.
        return SerializationRequestBodyConverter(
            json,
            config.json.serializersModule.serializer(type),
            config
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return SerializationResponseBodyConverter(config.json.serializersModule.serializer(type), config)
    }
}
