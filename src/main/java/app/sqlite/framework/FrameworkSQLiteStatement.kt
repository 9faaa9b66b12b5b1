package app.sqlite.framework

import android.database.sqlite.SQLiteStatement

internal class FrameworkSQLiteStatement(
    private val statement: SQLiteStatement
) : FrameworkSQLiteProgram(statement), g2.g_2 {
    override fun h() = statement.execute()

    override fun c0() = statement.executeUpdateDelete()

    /**
     * executeInsert returns the new row ID, or -1 if no row was inserted.
     */
    override fun Z0() = statement.executeInsert()
}
