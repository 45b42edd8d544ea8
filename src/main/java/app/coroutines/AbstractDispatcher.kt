/*
 * Base for coroutine dispatchers that serve as the context's continuation interceptor. Subclasses
 * implement dispatch0, and yields go through it by default. limitedParallelism checks the
 * requested parallelism and then wraps this dispatcher in a LimitedDispatcher. get and minusKey
 * treat three kinds of key as naming this element: the plain interceptor key, this element's own
 * key, and a DispatcherKey whose baseKey equals this element's key, as long as safeCast accepts
 * this instance.
 */
package app.coroutines

import app.parallelism.LimitedDispatcher
import app.parallelism.ParallelismChecks
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class AbstractDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    /**
     * The lambda given to the key returns the element only when it is an AbstractDispatcher and
     * null otherwise, so lookups by this key reject other interceptors.
     */
    companion object : DispatcherKey(ContinuationInterceptor, { e ->
        if (e is AbstractDispatcher) e else null
    })

    abstract fun dispatch0(context: CoroutineContext, block: Runnable)

    open fun dispatchYield0(context: CoroutineContext, block: Runnable) {
        dispatch0(context, block)
    }

    /**
     * False only for UnconfinedDispatcher instances; every other dispatcher asks to have its
     * blocks dispatched.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    open fun limitedParallelism(parallelism: Int, name: String?): AbstractDispatcher {
        ParallelismChecks.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism, name)
    }

    override fun toString(): String = javaClass.simpleName + '@' + hexAddress

    // Answers both the interceptor key and dispatcher keys whose base key matches this element's key
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var element: CoroutineContext.Element? = null
        if (key is DispatcherKey) {
            val ownKey = this.key
            // Example: if this element's key is K, a lookup with K or with a DispatcherKey whose
            // baseKey is K reaches safeCast; an unrelated DispatcherKey leaves element null.
            if (ownKey == key || key.baseKey == ownKey) {
                val cast = key.safeCast(this)
                if (cast != null) {
                    element = cast
                }
            }
        } else if (ContinuationInterceptor == key) {
            element = this
        }
        @Suppress("UNCHECKED_CAST")
        return element as E?
    }

    /**
     * Mirrors get: removing any key that get would answer leaves an empty context, and any other
     * key leaves this element in place.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is DispatcherKey) {
            val ownKey = this.key
            if ((ownKey == key || key.baseKey == ownKey) && key.safeCast(this) != null) {
                return EmptyCoroutineContext
            }
        } else if (ContinuationInterceptor == key) {
            return EmptyCoroutineContext
        }
        return this
    }
}
