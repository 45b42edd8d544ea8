package app.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

/*
 * Stand-in for kotlinx.serialization's internal descriptor hashing (hashCodeImpl and SerialDescriptorImpl's private
 * typeParametersDescriptors, which the served library keeps internal) as app/ticketinfo/ProviderLambda kind 1 names
 * it: the same formula over the descriptor's public members.
 */
object DescriptorHashing {
    fun hashCodeOf(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        var result = descriptor.serialName.hashCode()
        result = 31 * result + typeParams.contentHashCode()
        val elements = descriptor.elementDescriptors
        result = 31 * result + elements.fold(1) { hash, element -> 31 * hash + element.serialName.hashCode() }
        result = 31 * result + elements.fold(1) { hash, element -> 31 * hash + element.kind.hashCode() }
        return result
    }
}

/** The descriptor's type parameters' descriptors (none for a descriptor that keeps none). */
@Suppress("UNCHECKED_CAST")
val SerialDescriptor.typeParameterDescriptors: Array<SerialDescriptor>
    get() = runCatching {
        javaClass.getDeclaredField("typeParametersDescriptors").apply { isAccessible = true }.get(this)
            as Array<SerialDescriptor>
    }.getOrDefault(emptyArray())
