package com.privario.cdm

import java.util.UUID

/**
 * Structure identifying relationships, constructed by concatenating the UIDs of the source and target entities with an underscore (_). An example CDMRelationshipIdentifier would be: `7cfe0af4-22a8-4e92-8620-60da120b719d_95da5204-e022-4c1d-a423-7f5e40ca4ee0`.
 */
data class CDMRelationshipIdentifier<out T> (val value: CDMReferenceToRelationship) : CDMIdentifier<T>(value.value) where T: CDMRelationship {

  companion object {
    /**
     * The same separator builds the id in the secondary constructors and splits it in init, so the
     * two must stay in step.
     */
    const val SEPARATOR: String = "_"

    private const val serialVersionUID = 1L

    // The JSON holds no entity type; typed as Nothing, the identifier fits whatever (covariant) identifier type the caller needs.

    fun fromJson(json: Any?): CDMRelationshipIdentifier<Nothing> = CDMRelationshipIdentifier(value = CDMReferenceToRelationship.fromJson(json))
  }

  /**
   *  Constructs a [CDMRelationshipIdentifier] from a source and target [CDMIdentifiableEntity]s
   */
  constructor(source: CDMRootIdentifier<CDMIdentifiableEntity>, target: CDMRootIdentifier<CDMIdentifiableEntity>) :
      this(value = CDMReferenceToRelationship(source.idString + SEPARATOR + target.idString))

  /**
   * Constructs a [CDMRelationshipIdentifier] from a source and target identifiers
   */
  constructor(source: UUID, target: UUID) :
      this(value = CDMReferenceToRelationship(source.toString() + SEPARATOR + target.toString()))

  /**
   * Identifier of the source entity in the relationship
   */
  val source: CDMRootIdentifier<CDMIdentifiableEntity>?

  /**
   * Identifier of the target entity in the relationship
   */
  val target: CDMRootIdentifier<CDMIdentifiableEntity>?

  init {
    // Both identifiers are only available when the id splits into exactly two parts
    val components = idString?.split(SEPARATOR)?.map { CDMUIDString(it) }
    // For "a_b" the source is a and the target is b. A null idString, "a_b_c" or an id with no
    // separator all give null for both.
    if (components?.size == 2) {
      source = CDMRootIdentifier(components[0])
      target = CDMRootIdentifier(components[1])
    } else {
      source = null
      target = null
    }
  }


  /**
   * Replacement object used for serialisation
   */
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMRelationshipIdentifier")

  /**
   * returns JSON converted [CDMRelationshipIdentifier] which is a reference to [value]
   */
  override fun toJson(): String = value.toJson()
}
