package app.transit2

import p3.p_2

class TransitLinkDaos(val database: p_2) {
    val stopDao: TransitEntityAdapter = TransitEntityAdapter(database, 1)

    init {
        // The statement is built here but is not kept in any field.
        SqlStatement(database, 1)
    }

    companion object {
    }
}
