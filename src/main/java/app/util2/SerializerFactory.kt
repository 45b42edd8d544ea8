/*
 * Builds kotlinx.serialization serializers for lists, maps and nullable values, and a
 * TimeSourceClock from a Clock2. The top-level functions do the work, and SerializerFactory
 * exposes the nullable wrapping and clock creation as JVM static calls.
 */
package app.util2

import app.ticket.display.TimeSourceClock
import app.time.Clock2
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

fun <T : Any> listSerializer(elementSerializer: KSerializer<T>) =
    ListSerializer(elementSerializer)

fun <K : Any, V : Any> mapSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
) = MapSerializer(keySerializer, valueSerializer)

/**
 * The zone is the system default at the moment of this call, so a later default-zone change does
 * not reach a clock already made.
 */
fun Clock2.createZoneAware(fallback: java.time.Clock): TimeSourceClock {
    return TimeSourceClock(this, ZoneId.systemDefault(), fallback)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> KSerializer<T>.asNullable(): KSerializer<T?> {
    // Wraps only when the descriptor rejects null; a serializer that already accepts null is
    // returned as is through an unchecked cast.
    if (descriptor.isNullable.not()) {
        return nullable
    }
    return this as KSerializer<T?>
}

/** The serializer helpers above as static calls. */
object SerializerFactory {
    /** serializer, made to accept null when its descriptor doesn't already. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> asNullable(serializer: KSerializer<T>): KSerializer<T?> =
        if (serializer.descriptor.isNullable.not()) serializer.nullable else serializer as KSerializer<T?>

    /** The clock [createZoneAware] makes of [source]. */
    @JvmStatic
    fun create(source: Clock2, fallback: java.time.Clock): TimeSourceClock = source.createZoneAware(fallback)
}
