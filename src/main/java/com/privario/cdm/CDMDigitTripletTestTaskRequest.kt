/*
 * Models a recipient task request that adds an optional digit triplet test algorithm to the common
 * task request fields passed to its parent. Equality, hashing and JSON output walk the same nine
 * values, algorithm first and schema last, so a field added here must be added to all three. Java
 * serialisation replaces the object with its raw JSON string tagged with the class name.
 */
package com.privario.cdm

/**
 * The algorithm is the only field this class adds, held as a CDMValue so it can be recognised or
 * unrecognised; all other arguments go to the parent.
 */
open class CDMDigitTripletTestTaskRequest(
    val algorithm: CDMValue<CDMDigitTripletTestAlgorithm>? = null,
    name: String? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMDigitTripletTestTaskRequest>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientTaskRequest(
    name, belongsTo, id,
    rev, lastModified, originator, documentState
) {
    override val schema get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance never equals a subclass instance, even
        // with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMDigitTripletTestTaskRequest

        if (algorithm != other.algorithm) return false
        if (name != other.name) return false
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
        // Null fields hash as 0, and each step multiplies the running value by 31 before adding,
        // so field order affects the result.
        var result = algorithm?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps insertion order, so output keys follow the order below; null fields
        // still get a key mapped to null.
        val map = LinkedHashMap<String, Any?>()
        map[Key.ALGORITHM] = algorithm?.toJson()
        map[Key.NAME] = name
        map[Key.BELONGS_TO] = belongsTo.toJson()
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    // Serialised as the raw JSON form of the entity.
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMDigitTripletTestTaskRequest")

    object Key {
        const val ALGORITHM = "algorithm"
        const val BELONGS_TO = "belongsTo"
        const val DOCUMENT_STATE = "documentState"
        // Identifier and revision use underscore-prefixed keys, unlike the other fields.
        const val ID = "_id"
        const val LAST_MODIFIED = "lastModified"
        const val NAME = "name"
        const val ORIGINATOR = "originator"
        const val REV = "_rev"
        const val SCHEMA = "schema"
    }

    companion object {
        private val serialVersionUID = 1L

        val SCHEMA = CDMSchemaFor<CDMDigitTripletTestTaskRequest>(
            "Privario", "Recipient Task Request.Digit Triplet Test", "1.0"
        )
    }
}
