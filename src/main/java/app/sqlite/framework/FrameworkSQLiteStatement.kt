/*
 * Adds execution to the program wrapper: binds go through the inherited forwarding, while execute,
 * update-delete and insert pass straight to the same SQLiteStatement and return its affected-row
 * count or new row id.
 */
package app.sqlite.framework

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

internal class FrameworkSQLiteStatement(
    private val statement: SQLiteStatement
) : FrameworkSQLiteProgram(statement), SupportSQLiteStatement {
    override fun execute() = statement.execute()

    override fun executeUpdateDelete() = statement.executeUpdateDelete()

    override fun executeInsert() = statement.executeInsert()
}
