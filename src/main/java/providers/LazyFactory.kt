package providers

/** Builds a provider on request (app.handlers.ActionHandler's provider kinds implement it). */
interface LazyFactory {
    fun create(): Any
}
