package polymorphic

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

/** The error a polymorphic serializer throws for a subclass that no serializer is registered for. */
object PolymorphicErrors {
    fun throwNotRegistered(subClassName: String, baseClass: KClass<*>): Nothing =
        throw SerializationException(
            "Serializer for subclass '$subClassName' is not found in the scope of '${baseClass.simpleName}'.\n" +
                "Check if class with serial name '$subClassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                "To be registered automatically, class '$subClassName' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
        )
}
