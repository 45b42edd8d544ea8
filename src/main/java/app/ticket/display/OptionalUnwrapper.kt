/*
 * Filters and then unwraps an Rx stream of Optional values: test keeps the present ones, and apply
 * returns the contained value. Apply must only see items that passed test, since get() throws on
 * an empty Optional.
 */
package app.ticket.display

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional

class OptionalUnwrapper : Predicate<Any>, Function<Any, Any> {

    override fun apply(t: Any): Any {
        return (t as Optional<*>).get()!!
    }

    override fun test(t: Any): Boolean {
        return (t as Optional<*>).isPresent
    }

    companion object {
        val FILTER_PRESENT = OptionalUnwrapper()
        val MAP_VALUE = OptionalUnwrapper()
    }
}
