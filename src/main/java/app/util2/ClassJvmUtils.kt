package app.util2

import kotlin.reflect.KClass

/** The Java class behind a Kotlin class reference. */
object ClassJvmUtils {
    @JvmStatic
    fun <T : Any> javaClassOf(type: KClass<T>): Class<T> = type.java
}
