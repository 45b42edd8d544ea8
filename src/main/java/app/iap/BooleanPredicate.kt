/*
 * RxJava predicate that returns each Boolean unchanged, so filtering keeps only true values.
 */
package app.iap

import io.reactivex.rxjava3.functions.Predicate

object BooleanPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
