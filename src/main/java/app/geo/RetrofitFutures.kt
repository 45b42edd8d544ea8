package app.geo

import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback

/**
 * Retrofit's CompletableFuture adapter pieces that MultiAdapter's call adapter builds: the future
 * that cancels its call, and the callback that completes it with the body. Both are private
 * classes of the served retrofit2.CompletableFutureCallAdapterFactory, so they are reached by
 * reflection.
 */
internal object RetrofitFutures {
    private const val FACTORY = "retrofit2.CompletableFutureCallAdapterFactory"

    /** A future that cancels [call] when it is cancelled. */
    @Suppress("UNCHECKED_CAST")
    fun <T> callCancelFuture(call: Call<*>): CompletableFuture<T> {
        val constructor = Class.forName("$FACTORY\$CallCancelCompletableFuture").getDeclaredConstructor(Call::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(call) as CompletableFuture<T>
    }

    /** Completes [future] with the response body, or with an HttpException for an unsuccessful response. */
    @Suppress("UNCHECKED_CAST")
    fun <T> bodyCallback(responseType: Type, future: CompletableFuture<T>): Callback<T> {
        val adapterClass = Class.forName("$FACTORY\$BodyCallAdapter")
        val adapterConstructor = adapterClass.getDeclaredConstructor(Type::class.java)
        adapterConstructor.isAccessible = true
        val callbackConstructor = Class.forName("$FACTORY\$BodyCallAdapter\$BodyCallback")
            .getDeclaredConstructor(adapterClass, CompletableFuture::class.java)
        callbackConstructor.isAccessible = true
        return callbackConstructor.newInstance(adapterConstructor.newInstance(responseType), future) as Callback<T>
    }
}
