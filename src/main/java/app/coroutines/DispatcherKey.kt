package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The key of a kind of dispatcher that a context holds under [baseKey] (the continuation
 * interceptor's key): [safeCast] gives the element when it is of this kind, else null.
 */
open class DispatcherKey(
    val baseKey: CoroutineContext.Key<*>,
    val safeCast: (CoroutineContext.Element) -> CoroutineContext.Element?
) : CoroutineContext.Key<AbstractDispatcher>
