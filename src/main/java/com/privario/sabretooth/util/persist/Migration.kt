/*
 * Upgrades stored properties from their recorded schema version to a required version by chaining
 * steps whose from matches the current version. runMigration reads every row from a
 * MigrationSource, converts it to properties and runs the chain in migrateProperties. It passes
 * only rows that were below the required version to updateRow, and the two Couchbase sources
 * either rewrite those rows or delete them. A missing step, an overshooting step or an absent
 * schema throws, which stops the remaining rows.
 */
package com.privario.sabretooth.util.persist

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.sabretooth.data.CouchbaseDao
import com.privario.sabretooth.model.SemanticVersion

/**
 * Migrational class for handling DAO-specific migration through a set of inferred migrational steps
 */
object Migration {

    /**
     * One hop between versions, where migrate edits the receiver properties directly because its
     * result is Unit.
     */
    @VisibleForTesting
    data class MigrationStep(
        val from: SemanticVersion,
        val to: SemanticVersion,
        val migrate: PersistProperties.() -> Unit
    )

    /**
     * Lets steps be written as migrate(v1 to v2) { ... }.
     */
    @VisibleForTesting
    fun migrate(
        versions: Pair<SemanticVersion, SemanticVersion>,
        step: PersistProperties.() -> Unit
    ) = MigrationStep(versions.first, versions.second, step)

    class MigrationNotFoundException(
        val from: SemanticVersion,
        val target: SemanticVersion
    ) :
        Exception("No migration found from $from to $target.")

    class MigrationWithoutSchemaException(
        migrationName: String,
        val target: SemanticVersion,
        val properties: PersistProperties
    ) :
        Exception("Migration $migrationName to $target failed as the data was missing schema information.")

    /**
     * Adapts any storage to the migration, and rows that map to null properties are skipped.
     */
    interface MigrationSource<T> {
        fun fetchRows(): Iterable<T>
        fun rowToProperties(row: T): PersistProperties?
        fun updateRow(
            row: T,
            properties: PersistProperties,
            version: SemanticVersion
        )
    }

    class CouchbaseMigrationSource<D : PersistDocument>(
        private val dao: CouchbaseDao<D>
    ) : MigrationSource<PersistProperties> {
        override fun fetchRows() = dao.fetchAllRows()
        override fun rowToProperties(row: PersistProperties): PersistProperties? = row
        override fun updateRow(
            row: PersistProperties,
            properties: PersistProperties,
            version: SemanticVersion
        ) =
            dao.updateRow(row.id, properties, version)
    }

    /**
     * After migrating, this removes the row by id instead of writing the new properties back.
     */
    class FromCouchbaseMigrationSource<D : PersistDocument>(
        private val dao: CouchbaseDao<D>
    ) : MigrationSource<PersistProperties> {
        override fun fetchRows() = dao.fetchAllRows()
        override fun rowToProperties(row: PersistProperties): PersistProperties? = row
        override fun updateRow(
            row: PersistProperties,
            properties: PersistProperties,
            version: SemanticVersion
        ) =
            dao.deleteRow(row.id)
    }

    /**
     * Returns true only when the stored version was lower and the chain reached requiredVersion; a
     * missing schema or version throws.
     */
    private fun migrateProperties(
        name: String,
        migrationSteps: Iterable<MigrationStep>,
        valueProperties: PersistProperties,
        requiredVersion: SemanticVersion
    ): Boolean =
        valueProperties.schema?.version?.let { initialVersion ->
            (initialVersion < requiredVersion).also { shouldUpdate ->
                if (shouldUpdate) {
                    // In this lazy chain the first element is the stored version, and each later
                    // element applies the first step whose from matches the previous one. For
                    // 1.0.0 to 1.2.0 with steps 1.0.0->1.1.0 and 1.1.0->1.2.0, both steps run and
                    // takeWhile stops at 1.2.0 without requesting another element.
                    generateSequence(initialVersion) { currentVersion ->
                        val step = migrationSteps.find { it.from == currentVersion }
                            ?: throw MigrationNotFoundException(currentVersion, requiredVersion)
                        SLog.i("%s migration step: %s -> %s", name, step.from, step.to)

                        step.migrate(valueProperties)

                        // A step that lands beyond the target throws, after its changes were
                        // already applied.
                        if (step.to <= requiredVersion) step.to else throw MigrationNotFoundException(
                            step.to,
                            requiredVersion
                        )
                    }.takeWhile { version -> version < requiredVersion }.last()

                    SLog.i("%s migrated from %s to %s: updated properties", name, initialVersion, requiredVersion)
                }
            }
        } ?: throw MigrationWithoutSchemaException(name, requiredVersion, valueProperties)

    fun <T : Any> runMigration(
        name: String,
        migrationSteps: Iterable<MigrationStep>,
        requiredVersion: SemanticVersion,
        source: MigrationSource<T>
    ) =
        source.fetchRows().forEach { row ->
            source.rowToProperties(row)?.let { properties ->
                if (migrateProperties(name, migrationSteps, properties, requiredVersion)) source.updateRow(
                    row,
                    properties,
                    requiredVersion
                )
            }
        }
}
