/*
 * RxJava predicate whose test treats the value itself as the answer; any value that is not a
 * Boolean throws ClassCastException.
 */
package app.consent

import io.reactivex.rxjava3.functions.Predicate

class BooleanPredicate(val kind: Int) : Predicate<Any> {

    override fun test(t: Any): Boolean = t as Boolean

    companion object {
        @JvmField
        val unwrapInstance = BooleanPredicate(0)

        @JvmField
        val unwrapInstanceAlt = BooleanPredicate(1)
    }
}
