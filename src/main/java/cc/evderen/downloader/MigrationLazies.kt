package cc.evderen.downloader

/** The 3 -> 4 and 4 -> 5 migrations, each made on first use. */
object MigrationLazies {
    @JvmField
    val earlyStep: Lazy<SchemaMigrations.EarlyStep> = lazy { SchemaMigrations.EarlyStep() }

    @JvmField
    val lateStep: Lazy<SchemaMigrations.LateStep> = lazy { SchemaMigrations.LateStep() }
}
