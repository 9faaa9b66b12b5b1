/*
 * Builds a FrameworkSQLiteOpenHelper for each configuration, passing its context, name and
 * callback and its no-backup-directory and data-loss-on-recovery flags straight through.
 */
package app.sqlite.framework

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Creates instances of [FrameworkSQLiteOpenHelper] from a configuration.
 */
class FrameworkSQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration
    ): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
