/*
 * Adapts an Android SQLiteProgram to SupportSQLiteProgram by forwarding every bind call and close
 * unchanged to the wrapped program, so parameter indexes follow the framework's 1-based binding.
 */
package app.sqlite.framework

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Open so the statement wrapper can reuse these bind methods.
 */
internal open class FrameworkSQLiteProgram(
    private val program: SQLiteProgram
) : SupportSQLiteProgram {

    override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    override fun close() {
        program.close()
    }
}
