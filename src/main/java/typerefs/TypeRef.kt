package typerefs

/** A type argument as the serializer lookup names it (Kotlin's KType). */
typealias TypeRef = kotlin.reflect.KType
