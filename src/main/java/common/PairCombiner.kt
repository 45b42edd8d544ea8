package common

import io.reactivex.rxjava3.functions.BiFunction

/** Combines the latest values of two streams into a pair, first with second (SwitchDelegate kind 2). */
class PairCombiner<A : Any, B : Any> : BiFunction<A, B, Pair<A, B>> {
    override fun apply(first: A, second: B): Pair<A, B> = Pair(first, second)

    companion object {
        @JvmField
        val DEFAULT = PairCombiner<Any, Any>()
    }
}
