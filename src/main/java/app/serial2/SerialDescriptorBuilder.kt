/*
 * Fills descriptor builders for a sealed-class serializer, with the mode number given at
 * construction choosing the behaviour.
 */
package app.serial2

import core.PrimitiveDescriptors
import descriptors.DescriptorBuilder
import descriptors.SerialKinds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import util.DescriptorFactory

internal class SerialDescriptorBuilder : (DescriptorBuilder) -> Unit {

    private val mode: Int
    private val serializer: SealedClassSerializer
    constructor(serializer: SealedClassSerializer, mode: Int) : super()  {
        this.mode = mode
        this.serializer = serializer
    }

    // mode 0 builds the sealed descriptor, any other mode adds one element per subclass serializer
    override fun invoke(builder: DescriptorBuilder) {
        when (mode) {
            0 -> {
                builder.element("type", PrimitiveDescriptors.STRING)
                // The value descriptor is built by a nested builder in mode 1, which never creates
                // another builder, so the nesting stops after one level.
                builder.element(
                        "value",
                        DescriptorFactory.buildSerialDescriptor(
                                "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                                SerialKinds.CONTEXTUAL,
                                emptyArray<SerialDescriptor>(),
                                SerialDescriptorBuilder(serializer, 1)
                        )
                )
                builder.annotations = serializer.annotations
            }
            else -> {
                // Elements follow the iteration order of serializer.serializers; each name must be
                // a String and each serializer a KSerializer, or the casts throw
                // ClassCastException. For example, entries Circle and Square give a value
                // descriptor with elements Circle and Square, each holding that subclass's
                // descriptor.
                for ((name, elementSerializer) in serializer.serializers)
                    builder.element(name as String, (elementSerializer as KSerializer<*>).descriptor)
            }
        }
    }

}
