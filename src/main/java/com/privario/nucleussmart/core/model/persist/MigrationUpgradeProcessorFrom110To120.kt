/*
 * Upgrades persisted data by finding the programs list under deviceConfiguration and removing one
 * key from each program entry; a missing or wrongly typed level makes it a no-op.
 */
package com.privario.nucleussmart.core.model.persist

import com.privario.sabretooth.util.persist.PersistProperties

internal object MigrationUpgradeProcessorFrom110To120 : (PersistProperties) -> Unit {
    override fun invoke(input: PersistProperties) {
        // From 1.1.0 to 1.2.0
        // Remove the mapReference field from every program
        ((input.get("deviceConfiguration") as? Map<*, *>)
            ?.get("programs") as? List<*>)
            ?.map {
                // Entries that are not maps reach PersistProperties as null, and the unchecked
                // cast assumes string keys.
                @Suppress("UNCHECKED_CAST")
                PersistProperties(it as? Map<String, Any?>)
            }
            .orEmpty()
            .forEach { program ->
                program.remove("mapReference")
            }
    }
}
