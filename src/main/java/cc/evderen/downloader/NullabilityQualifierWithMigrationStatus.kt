/*
 * Pairs a nullability qualifier with a flag saying whether it only warns.
 */
package cc.evderen.downloader

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean
)
