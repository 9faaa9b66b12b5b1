package app.sqlite.framework

import android.database.sqlite.SQLiteProgram

/**
 * Each bind forwards to the wrapped SQLiteProgram, whose parameter indexes start at 1, not 0.
 */
internal open class FrameworkSQLiteProgram(
    private val program: SQLiteProgram
) : g2.e_2 {

    override fun K(index: Int) {
        program.bindNull(index)
    }

    override fun G(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    override fun B(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    override fun h1(index: Int, value: String) {
        program.bindString(index, value)
    }

    override fun E1(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    /**
     * Closes the wrapped program; bind nothing through this object afterwards.
     */
    override fun close() {
        program.close()
    }
}
