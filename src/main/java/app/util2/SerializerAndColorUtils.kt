package app.util2

import app.serial2.DecodingStrategy
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import decoding.StructuredInput
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder
import polymorphic.BasePolymorphicSerializer
import polymorphic.PolymorphicErrors

object SerializerAndColorUtils {
    /**
     * Falls back only when no deserializer is found, and reports the discriminator value that
     * failed.
     */
    fun BasePolymorphicSerializer.findDeserializerOrThrow(element: StructuredInput, classDiscriminator: String): DecodingStrategy =
        findDeserializerOrNull(element, classDiscriminator) ?: PolymorphicErrors.throwNotRegistered(classDiscriminator, baseClass)

    fun BasePolymorphicSerializer.findSerializerOrThrow(encoder: Encoder, value: Any): KSerializer<*> =
        findSerializerOrNull(encoder, value) ?: value::class.let { subClass ->
            PolymorphicErrors.throwNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
        }

    fun ProductModel.toColors(): CompositeColor.Colors? {
        // A missing or unparseable primary colour drops the whole result; the dark colour is
        // optional and becomes null if unparseable.
        val primaryColor = primaryColor?.let(ThemeColors2::parseColorOrNull) ?: return null
        val primaryColorDark = primaryColorDark?.let(ThemeColors2::parseColorOrNull)

        return CompositeColor.Colors(
            primary = primaryColor,
            primaryDark = primaryColorDark,
        )
    }
}
