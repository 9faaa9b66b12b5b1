package app.sqlite.framework

/**
 * Creates instances of [FrameworkSQLiteOpenHelper] from a configuration.
 */
class FrameworkSQLiteOpenHelperFactory : g2.d_2.c_2 {
    override fun a(
        configuration: g2.d_2.b_2
    ): g2.d_2 {
        // The five configuration fields are passed by position, so their order must match the
        // helper constructor's parameters.
        return FrameworkSQLiteOpenHelper(
            configuration.a,
            configuration.b,
            configuration.c,
            configuration.d,
            configuration.e
        )
    }
}
