package common

import app.tickets2.ResultMapper
import io.reactivex.rxjava3.functions.BiFunction

/**
 * SwitchDelegate kind 2's combiner: the ticket ResultMapper's BiFunction, which drops the refresh
 * tick and passes on the latest tickets outcome.
 */
object PairCombiner {
    @JvmField
    val DEFAULT: BiFunction<Long, Any, Any> = ResultMapper(0) as BiFunction<Long, Any, Any>
}
