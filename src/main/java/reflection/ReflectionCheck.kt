package reflection

import kotlin.reflect.KClass

/** Class names for messages. */
object ReflectionCheck {
    /** The class's JVM name, e.g. "android.graphics.Typeface". */
    @JvmStatic
    fun nameOf(kClass: KClass<*>): String = kClass.java.name

    /** The class reference a constructor definition names, resolved before the definition builds it. */
    @JvmStatic
    fun check(kClass: KClass<*>): KClass<*> = kClass
}
