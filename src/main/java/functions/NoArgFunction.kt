package functions

/** A block that takes no argument and returns a value (Kotlin's Function0). */
typealias NoArgFunction = Function0<Any?>
