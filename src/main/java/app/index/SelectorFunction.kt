/*
 * Loads from the owner's purchase service with the arguments' id: kind 0 by id alone, and any
 * other kind by id and scope.
 */
package app.index

import lookup.LookupArgs

class SelectorFunction(private val owner: IndexSource, private val kind: Int) : Function1<LookupArgs, Any?> {

    override fun invoke(args: LookupArgs): Any? {
        return when (kind) {
             0 -> owner.delegate.loadById(args.id.value())
            else -> owner.delegate.loadByScope(args.id.value(), args.scope.value)
        }
    }
}
