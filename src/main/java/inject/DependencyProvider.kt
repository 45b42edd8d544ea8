package inject

/** Provides the [Dependency] of a [ContextualService]. */
fun interface DependencyProvider {
    fun get(): Any?
}
