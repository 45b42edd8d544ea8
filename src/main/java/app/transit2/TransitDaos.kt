package app.transit2

import p3.p_2

/**
 * Holds a stop DAO and a route DAO that share one database.
 */
class TransitDaos(val database: p_2) {
    val stopDao: TransitEntityAdapter = TransitEntityAdapter(database, 0)

    val routeDao: AgencyDao = AgencyDao(database, 1)

    companion object {
    }
}
