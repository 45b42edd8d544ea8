/*
 * Serializes values of an open class hierarchy. Its descriptor pairs a type-name string with a
 * contextual value whose descriptor name includes the base class's simple name, and it carries any
 * class annotations given at construction.
 */
package app.serial2

import core.PrimitiveDescriptors
import core.SerializerBase
import descriptors.PolymorphicsKinds
import descriptors.SerialKinds
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import util.DescriptorFactory

public class PolymorphicSerializer(
    private val baseClass: KClass<Any>
) : SerializerBase() {

    private var annotations: List<Annotation> = emptyList()

    public constructor(baseClass: KClass<Any>, classAnnotations: Array<Annotation>) :
        this(baseClass) {
        // The lazy descriptor copies this list when it is first built, so these class annotations
        // end up on the descriptor.
        annotations = classAnnotations.asList()
    }

    override fun serializableClass(): KClass<Any> = baseClass

    /**
     * PUBLICATION mode lets concurrent first reads each run the builder, but every reader then
     * sees the single value that was stored first.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        DescriptorFactory.buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicsKinds.OPEN,
                emptyArray()
        ) {
            element(
                    "type",
                    PrimitiveDescriptors.STRING
            )
            // With base class Foo, this inner descriptor is named
            // kotlinx.serialization.Polymorphic<Foo> and declares no elements of its own.
            element(
                    "value",
                    DescriptorFactory.buildSerialDescriptor(
                            "kotlinx.serialization.Polymorphic<" + baseClass.simpleName + ">",
                            SerialKinds.CONTEXTUAL,
                            emptyArray()
                    ) {}
            )
            annotations = this@PolymorphicSerializer.annotations
        }
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
