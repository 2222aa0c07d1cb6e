/*
 * Defines the two kinds of synced document, each pairing a schema class name with its current
 * schema version. A document or property set belongs to a kind when its schema's className equals
 * that kind's id. Each version object lists successive schema versions and names the highest as
 * CURRENT_VERSION.
 */
package com.privario.nucleussmart.core.model.persist

import com.privario.sabretooth.model.SemanticVersion
import com.privario.sabretooth.util.persist.PersistModel
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.PersistSchema
import com.privario.sabretooth.util.persist.getSchema
import com.couchbase.lite.Document

/**
 * Persist models for remote sync.
 */
enum class ClientRemotePersistModel(
    override val id: String,
    override val currentVersion: SemanticVersion
) : PersistModel {
    PAIRING("PairingDocument", PairingVersion.CURRENT_VERSION),
    PROCESSOR("ProcessorDocument", ProcessorVersion.CURRENT_VERSION);

    object PairingVersion {
        @Suppress("ObjectPropertyName")
        val v_8_2 = SemanticVersion(1, 0, 0)

        @Suppress("ObjectPropertyName")
        val v_8_3 = SemanticVersion(1, 1, 0)

        @Suppress("ObjectPropertyName")
        val v_8_3_sr_6 = SemanticVersion(1, 2, 0)

        @Suppress("ObjectPropertyName")
        val v_pre_evo = SemanticVersion(1, 3, 0)

        /**
         * PAIRING passes this value to the enum constructor as its currentVersion, so a new schema
         * version takes effect here.
         */
        val CURRENT_VERSION = v_pre_evo
    }

    object ProcessorVersion {
        @Suppress("ObjectPropertyName")
        val v_8_2 = SemanticVersion(1, 0, 0)

        @Suppress("ObjectPropertyName")
        val v_8_3 = SemanticVersion(1, 1, 0)

        @Suppress("ObjectPropertyName")
        val v_8_3_sr_2 = SemanticVersion(1, 2, 0)

        @Suppress("ObjectPropertyName")
        val v_3_0_200600 = SemanticVersion(1, 3, 0)

        /**
         * Same role for PROCESSOR: this value becomes its currentVersion.
         */
        val CURRENT_VERSION = v_3_0_200600
    }

    fun matches(properties: PersistProperties): Boolean = matches(properties.schema)

    fun matches(document: Document): Boolean = matches(document.getSchema())

    /**
     * A null schema gives a null className, which never equals the non-null id, so documents
     * without a schema match no kind.
     */
    private fun matches(schema: PersistSchema?): Boolean =
        schema?.className == id
}
