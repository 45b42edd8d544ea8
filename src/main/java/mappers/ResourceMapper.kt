package mappers

/**
 * Maps the data of a resource for one of the wallet's states (app.banner.DispatchFunction case 21): [kind] 10 keeps
 * the wallet's tickets as they are, so each state gets the same tickets.
 */
class ResourceMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? = when (kind) {
        10 -> data
        else -> throw IllegalArgumentException("Unknown mapper kind $kind")
    }
}
