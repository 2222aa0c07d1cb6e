/*
 * Defines an owned entity holding an optional integer and an optional string, and passes its
 * identity and audit fields to CDMOwnedEntity. Equality, hashing and JSON output all cover the
 * same nine values, including the fixed SCHEMA. Java serialization writes a CDMSerialised wrapper
 * in its place.
 */
package com.privario.cdm

/**
 * Only intVal and stringVal are stored here. The other parameters go to the superclass, and id is
 * re-declared below with a narrower type.
 */
class CDMTestData constructor (
  /** The optional integer. */
  val intVal: Int? = DEFAULT_INT_VAL,

  /** The optional string. */
  val stringVal: String? = null,

  belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,

  id: CDMRootIdentifier<out CDMTestData>,

  rev: String? = null,

  lastModified: CDMValue<out CDMAuditData>? = null,

  originator: CDMValue<out CDMAuditData>? = null,

  documentState: CDMEnumValue<out CDMDocumentState>? = null,

) : CDMOwnedEntity(
  belongsTo = belongsTo,
  id = id,
  rev = rev,
  lastModified = lastModified,
  originator = originator,
  documentState = documentState
) {

  /**
   * These are the field names used as JSON keys by toJson and the strict parser. id and rev map to
   * names with a leading underscore.
   */
  object Key {
    /** The key for `intVal`. */
    const val INT_VAL = "intVal"

    /** The key for `stringVal`. */
    const val STRING_VAL = "stringVal"

    /** The key for `belongsTo`. */
    const val BELONGS_TO = "belongsTo"

    /** The key for `id`. */
    const val ID = "_id"

    /** The key for `rev`. */
    const val REV = "_rev"

    /** The key for `lastModified`. */
    const val LAST_MODIFIED = "lastModified"

    /** The key for `originator`. */
    const val ORIGINATOR = "originator"

    /** The key for `documentState`. */
    const val DOCUMENT_STATE = "documentState"

    /** The key for `schema`. */
    const val SCHEMA = "schema"
  }

  // MARK: - Constants

  override val id : CDMRootIdentifier<CDMTestData> = id

  /**
   * Every instance reports the same companion schema, so this term never tells two CDMTestData
   * values apart.
   */
  override val schema : CDMSchemaFor<CDMTestData> = SCHEMA

  // MARK: - Equality

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A null other, or an object of a different runtime class, returns false before the cast
    // below.
    if (other?.javaClass != javaClass) return false

    other as CDMTestData

    return intVal == other.intVal &&
      stringVal == other.stringVal &&
      belongsTo == other.belongsTo &&
      id == other.id &&
      rev == other.rev &&
      lastModified == other.lastModified &&
      originator == other.originator &&
      documentState == other.documentState &&
      schema == other.schema
  }

  override fun hashCode(): Int {
    // On a nullable, hashCode gives 0 for null, so absent optional fields still fold in. The
    // 31-multiplier chain follows the field order used in equals.
    var result = intVal.hashCode()
    result = 31 * result + stringVal.hashCode()
    result = 31 * result + belongsTo.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + rev.hashCode()
    result = 31 * result + lastModified.hashCode()
    result = 31 * result + originator.hashCode()
    result = 31 * result + documentState.hashCode()
    result = 31 * result + schema.hashCode()
    return result
  }

  // MARK: - Json

  override fun toJson(): Map<String, Any?> {
    // Null optional fields stay in the map as keys with null values rather than being dropped.
    return mutableMapOf(
      Key.INT_VAL to intVal,
      Key.STRING_VAL to stringVal,
      Key.BELONGS_TO to belongsTo.toJson(),
      Key.ID to id.toJson(),
      Key.REV to rev,
      Key.LAST_MODIFIED to lastModified?.toJson(),
      Key.ORIGINATOR to originator?.toJson(),
      Key.DOCUMENT_STATE to documentState?.toJson(),
      Key.SCHEMA to schema.toJson()
    )
  }

  /**
   * Serialization writes this wrapper instead of the object, storing the raw JSON string produced
   * by toJson.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMTestData")

  companion object {
    private const val serialVersionUID: Long = 1L

    // MARK: - Constants

    val DEFAULT_INT_VAL: Int = 0

    // MARK: - Schema Evolution

    /**
     * The schema of this entity.
     */
    val SCHEMA : CDMSchemaFor<CDMTestData> = CDMSchemaFor(
      "Privario",
      "Test Data",
      "1.3"
    )
  }
}
