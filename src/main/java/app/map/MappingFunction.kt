package app.map

/**
 * A Kotlin function handed to Java's Optional.map (and Map.computeIfAbsent) as a
 * java.util.function.Function; [kind] names the call site, every kind applies [function] the same way.
 */
class MappingFunction(val kind: Int, val function: (Any?) -> Any?) : java.util.function.Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = function(t)
}
