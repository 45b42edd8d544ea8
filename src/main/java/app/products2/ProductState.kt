package app.products2

/**
 * Where the product list's load stands: the cache was updated, a fetch is running, or it failed
 * (ErrorState).
 */
sealed class ProductState

/** The cached list is the latest; also the state before any fetch. */
object CacheUpdate : ProductState() {
    override fun toString(): String = "CacheUpdate"
}

/** A fetch is running. */
object LoadingState : ProductState() {
    override fun toString(): String = "Loading"
}
