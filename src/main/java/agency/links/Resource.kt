package agency.links

/**
 * A loading result: still loading (possibly with earlier data), loaded, or failed (possibly with
 * earlier data).
 */
sealed class Resource<out T> {
    abstract val data: T?
}

data class ResourceLoading<out T>(override val data: T? = null) : Resource<T>()

data class ResourceSuccess<out T>(override val data: T) : Resource<T>()

data class ResourceFail<out T>(val error: Throwable, override val data: T? = null) : Resource<T>()
