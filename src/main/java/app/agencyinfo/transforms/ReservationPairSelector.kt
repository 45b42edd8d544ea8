package app.agencyinfo.transforms

/**
 * Picks one list of a reservations split (the matching list first, the remaining list second) as
 * the mapped data of a load state: kind 1 the remaining (past) list, any other kind the matching
 * (active) one. The loaded data itself is ignored.
 */
class ReservationPairSelector(val pair: Pair<*, *>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = if (kind == 1) pair.second else pair.first
}
