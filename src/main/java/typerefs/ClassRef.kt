package typerefs

/** A class as the serializer lookup names it (Kotlin's KClass). */
typealias ClassRef = kotlin.reflect.KClass<Any>
