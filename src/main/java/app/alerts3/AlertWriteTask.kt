/*
 * Carries out AlertDaoImpl's deferred inserts and id-based deletes. The constructor used fixes
 * type, and call either runs one DELETE with a placeholder per id or passes the items to the DAO's
 * insertionAdapter. Both paths mark the transaction successful only after the write returns, so an
 * exception rolls the write back. On success, call returns null.
 */
package app.alerts3

import androidx.room.util.appendPlaceholders
import java.util.concurrent.Callable

// type 0 deletes alerts by id, type 1 inserts alerts.
internal class AlertWriteTask : Callable<Any?> {
    val type: Int
    val items: ArrayList<*>
    val delegate: AlertDaoImpl

    /**
     * The (delegate, items) order selects insert, the order AlertDaoImpl.insertAll uses.
     */
    constructor(delegate: AlertDaoImpl, items: ArrayList<*>) {
        type = 1
        this.delegate = delegate
        this.items = items
    }

    /**
     * The (items, delegate) order selects delete, and every item must be a String or call throws
     * on the cast.
     */
    constructor(items: ArrayList<*>, delegate: AlertDaoImpl) {
        type = 0
        this.items = items
        this.delegate = delegate
    }

    override fun call(): Any? {
        when (type) {
            0 -> {

                val sql = buildString {
                    append("DELETE FROM alert WHERE alertId in (")
                    appendPlaceholders(this, items.size)
                    append(")")
                }

                val database = delegate.database
                val statement = database.compileStatement(sql)
                items.forEachIndexed { i, id ->
                    statement.bindString(i + 1, id as String)
                }

                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                val database = delegate.database
                database.beginTransaction()
                try {
                    delegate.insertionAdapter.insert(items)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
        }
    }
}
