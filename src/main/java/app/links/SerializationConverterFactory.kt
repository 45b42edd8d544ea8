package app.links

import app.common.SerializationRequestBodyConverter
import app.common.SerializationResponseBodyConverter
import app.http.MediaType
import app.http.converter.BodyConverter
import app.http.converter.ConverterFactory
import app.http.converter.RestAdapter
import app.util2.SerializerLookup
import java.lang.reflect.Type

class SerializationConverterFactory(
    val json: MediaType,
    val config: CustomLinkParser
) : ConverterFactory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>,
        retrofit: RestAdapter
    ): BodyConverter<*, *>? {
        // No type is refused: a serializer is looked up for every requested type, so this factory
        // never returns null.
        return SerializationRequestBodyConverter(
            json,
            SerializerLookup.serializerFor(config.json.b, type),
            config,
            16
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: RestAdapter
    ): BodyConverter<*, *>? {
        // Uses the same serializer lookup as requests, so both directions agree for one type.
        return SerializationResponseBodyConverter(SerializerLookup.serializerFor(config.json.b, type), 12, config)
    }
}
