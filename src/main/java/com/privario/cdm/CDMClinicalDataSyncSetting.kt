/*
 * Represents a sync setting that carries an optional enabled flag along with the common document
 * fields it passes to CDMSetting. Every instance reports the same fixed schema descriptor.
 * Equality and hashing cover all fields, including that schema. toJson writes the fields under the
 * Key names. For Java serialisation, writeReplace substitutes a wrapper holding that JSON as text.
 */
package com.privario.cdm

open class CDMClinicalDataSyncSetting(
    val enabled: Boolean? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMClinicalDataSyncSetting>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMSetting(belongsTo, id, rev, lastModified, originator, documentState)
{
    /**
     * The parser in CDMClinicalDataSyncSettingKt reads fields under these same names, so renaming
     * a key changes both the written and the read field.
     */
    object Key {
        const val ENABLED = "enabled";
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id";
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor< CDMClinicalDataSyncSetting> = SCHEMA

    companion object {
        private const val serialVersionUID = 1L

        /**
         * fromJsonStrict parses this version string, so only persisted documents whose major
         * version is 1 or lower are accepted.
         */
        val SCHEMA = CDMSchemaFor< CDMClinicalDataSyncSetting>("Privario", "Setting.Clinical Data Sync", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a base instance, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMClinicalDataSyncSetting

        if (enabled != other.enabled) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, which keeps the hash consistent with equals, where two nulls
        // compare equal.
        var result = enabled?.hashCode() ?: 0
        result = result * 31 + belongsTo.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + (rev?.hashCode() ?: 0)
        result = result * 31 + (lastModified?.hashCode() ?: 0)
        result = result * 31 + (originator?.hashCode() ?: 0)
        result = result * 31 + (documentState?.hashCode() ?: 0)
        result = result * 31 + schema.hashCode()
        return result
    }

    /**
     * LinkedHashMap keeps keys in the order written here. Null optional fields are still written,
     * as keys whose value is null, rather than being left out.
     */
    override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(Key.ENABLED, enabled)
        put(Key.BELONGS_TO, belongsTo.toJson())
        put(Key.ID, id.toJson())
        put(Key.REV, rev)
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.ORIGINATOR, originator?.toJson())
        put(Key.DOCUMENT_STATE, documentState?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Java serialisation stores a CDMSerialised that holds the raw JSON text and the class name,
     * in place of this object's own fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalDataSyncSetting")
}
