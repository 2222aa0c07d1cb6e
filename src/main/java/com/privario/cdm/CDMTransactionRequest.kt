/*
 * Defines a transaction-request document that adds no fields of its own to CDMOwnedEntity and only
 * fixes its schema to the Privario "Transaction Request" 1.0 triple. Equality and hashing cover
 * the six inherited values plus the schema. toJson writes those values under the Key names. Java
 * serialization swaps the object for a CDMSerialised that holds that JSON as a string.
 */
package com.privario.cdm

open class CDMTransactionRequest(
   belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
   override val id: CDMRootIdentifier<CDMTransactionRequest>,
   rev: String? = null,
   lastModified: CDMValue<CDMAuditData>? = null,
   originator: CDMValue<CDMAuditData>? = null,
   documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(
   belongsTo,
   id,
   rev,
   lastModified,
   originator,
   documentState
) {

   override val schema: CDMSchemaFor<CDMTransactionRequest> = SCHEMA

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Because this compares runtime classes instead of using is, a subclass instance never
      // equals a plain CDMTransactionRequest, even when every field matches.
      if (javaClass != other?.javaClass) return false

      other as CDMTransactionRequest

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
      var result = belongsTo.hashCode()
      result = 31 * result + id.hashCode()
      // An absent optional value adds 0. Two requests that both lack a value therefore hash alike,
      // which keeps the hash in step with equals treating two nulls as equal.
      result = 31 * result + (rev?.hashCode() ?: 0)
      result = 31 * result + (lastModified?.hashCode() ?: 0)
      result = 31 * result + (originator?.hashCode() ?: 0)
      result = 31 * result + (documentState?.hashCode() ?: 0)
      result = 31 * result + schema.hashCode()
      return result
   }

   override fun toJson(): Map<String, Any?> {
      val _this_ = this
      return mutableMapOf<String, Any?>().apply {
         put(Key.BELONGS_TO, _this_.belongsTo.toJson())
         put(Key.ID, _this_.id.toJson())
         put(Key.REV, _this_.rev)
         put(Key.LAST_MODIFIED, _this_.lastModified?.toJson())
         put(Key.ORIGINATOR, _this_.originator?.toJson())
         put(Key.DOCUMENT_STATE, _this_.documentState?.toJson())
         put(Key.SCHEMA, _this_.schema.toJson())
      }
   }

   /**
    * toJson and fromJsonStrict share these key names, so renaming one changes how stored documents
    * are read back.
    */
   object Key {
      const val BELONGS_TO = "belongsTo"
      const val ID = "_id"
      const val REV = "_rev"
      const val LAST_MODIFIED = "lastModified"
      const val ORIGINATOR = "originator"
      const val DOCUMENT_STATE = "documentState"
      const val SCHEMA = "schema"
   }

   companion object {
      private const val serialVersionUID: Long = 1

      val SCHEMA: CDMSchemaFor<CDMTransactionRequest> =
         CDMSchemaFor("Privario", "Transaction Request", "1.0")
   }

   /**
    * Java serialization calls writeReplace and stores the returned CDMSerialised instead of this
    * object; it carries the JSON text and a class-name tag.
    */
   override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMTransactionRequest")
}
