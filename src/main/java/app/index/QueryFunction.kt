/*
 * Runs a named query on the owner's purchase service: kind 0 queries within the arguments' scope,
 * and any other kind queries without scope.
 */
package app.index

import lookup.LookupArgs
import ug.q_2

class QueryFunction(private val owner: IndexSource, private val name: kotlin.String, private val kind: Int) : Function1<LookupArgs, Any?> {

    override fun invoke(args: LookupArgs): Any? {
        return when (kind) {
             0 -> owner.delegate.queryInScope(args.id.value(), args.scope.value, name)
            else -> owner.delegate.queryWithoutScope(args.id.value(), name, q_2.a)
        }
    }
}
