/*
 * Wraps kotlinx polymorphic serializer lookups so that a missing subclass registration throws
 * through PolymorphicErrors instead of yielding null. It also turns a product's hex colour codes
 * into a day and night colour pair.
 */
package app.util2

import kotlinx.serialization.DeserializationStrategy
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import polymorphic.PolymorphicErrors

@OptIn(InternalSerializationApi::class)
object SerializerAndColorUtils {
    fun <T : Any> AbstractPolymorphicSerializer<T>.findDeserializerOrThrow(element: CompositeDecoder, classDiscriminator: String): DeserializationStrategy<T> =
        findPolymorphicSerializerOrNull(element, classDiscriminator) ?: PolymorphicErrors.throwNotRegistered(classDiscriminator, baseClass)

    fun <T : Any> AbstractPolymorphicSerializer<T>.findSerializerOrThrow(encoder: Encoder, value: T): SerializationStrategy<T> =
        findPolymorphicSerializerOrNull(encoder, value) ?: value::class.let { subClass ->
            PolymorphicErrors.throwNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
        }

    fun ProductModel.toColors(): CompositeColor.Colors? {
        // A missing or unparseable primary colour makes the whole result null, while a missing or
        // bad dark colour only leaves colorNight null.
        val primaryColor = primaryColorHexCode?.let(ThemeColors2::parseColorOrNull) ?: return null
        val primaryColorDark = primaryColorDarkHexCode?.let(ThemeColors2::parseColorOrNull)

        return CompositeColor.Colors(
            color = primaryColor,
            colorNight = primaryColorDark,
        )
    }
}
