/*
 * Holds one audit record (an optional timestamp, user and client references, client version and
 * context string) under the Privario Audit schema, version 1.2. equals, hashCode and toJson all
 * cover these five fields plus the schema. The Key constants name the JSON fields that toJson
 * writes and that fromJsonStrict in CDMAuditDataKt reads back.
 */
package com.privario.cdm

open class CDMAuditData(
    val dateTime: CDMDateTime? = null,
    refUser: CDMRootIdentifier<out CDMIdentifiableEntity>? = null,
    refClient: CDMRootIdentifier<out CDMClient>? = null,
    val clientVersion: String? = null,
    val context: String? = null
) : CDMTypedEntity() {

    override val schema = SCHEMA

    val refUser: CDMRootIdentifier<CDMIdentifiableEntity>? = refUser

    val refClient: CDMRootIdentifier<CDMClient>? = refClient

    companion object {

        val SCHEMA: CDMSchemaFor<CDMAuditData> = CDMSchemaFor("Privario", "Audit", "1.2")

        private val serialVersionUID = 1L
    }

    @Suppress("DEPRECATION")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a plain CDMAuditData with the same fields.
        if (javaClass != other?.javaClass) return false
        other as CDMAuditData
        if (dateTime != other.dateTime) return false
        if (refUser != other.refUser) return false
        if (refClient != other.refClient) return false
        if (clientVersion != other.clientVersion) return false
        if (context != other.context) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Each step adds a field hash and then multiplies by 31. With dateTime hashing to 1 and
        // the other fields null, the chain gives 31, 961, 29791, 923521 and 28629151, and then the
        // schema hash is added.
        result = 31 * (result + (dateTime?.hashCode() ?: 0))
        result = 31 * (result + (refUser?.hashCode() ?: 0))
        result = 31 * (result + (refClient?.hashCode() ?: 0))
        result = 31 * (result + (clientVersion?.hashCode() ?: 0))
        result = 31 * (result + (context?.hashCode() ?: 0))
        result += schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null fields are still written as keys mapped to null, so the map always holds all six
        // keys.
        val buf = mutableMapOf<String, Any?>()
        buf[Key.DATE_TIME] = dateTime?.toJson()
        buf[Key.REF_USER] = refUser?.toJson()
        buf[Key.REF_CLIENT] = refClient?.toJson()
        buf[Key.CLIENT_VERSION] = clientVersion
        buf[Key.CONTEXT] = context
        buf[Key.SCHEMA] = this.schema.toJson()
        return buf
    }

    @Suppress("unused")
    object Key {

        const val DATE_TIME = "dateTime"

        /**
         * These strings are the persisted field names that fromJsonStrict also looks up, so
         * renaming one stops it matching that field in stored JSON.
         */
        const val REF_USER = "ref_User"

        const val REF_CLIENT = "ref_Client"

        const val CLIENT_VERSION = "clientVersion"

        const val CONTEXT = "context"

        const val SCHEMA = "schema"
    }

    /**
     * Java serialization writes this replacement, which holds the JSON text and the class name,
     * instead of the object's fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMAuditData")
    }
}
