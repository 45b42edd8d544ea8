package app.rx

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.util.concurrent.Callable

/**
 * The source of a Single over a Room query (app.favourites.FavouritesSync kind 9): each
 * subscription runs [callable] and emits its result.
 */
class CallableSingleSource(@JvmField val kind: Int, @JvmField val callable: Callable<*>) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        emitter.onSuccess(callable.call()!!)
    }
}
