/*
 * Adapts an Android SQLiteProgram to SupportSQLiteProgram by forwarding each bind, clearBindings
 * and close call unchanged. This lets a SupportSQLiteQuery bind its arguments onto a framework
 * query, with indexes staying 1-based.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Every override is final, so a subclass cannot change how calls reach program.
 */
open class SqliteProgramBinder(delegate: SQLiteProgram) : SupportSQLiteProgram {
    val program: SQLiteProgram = delegate

    final override fun close() {
        program.close()
    }

    final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    final override fun clearBindings() {
        program.clearBindings()
    }
}
