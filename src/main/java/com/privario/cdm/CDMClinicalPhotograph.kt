/*
 * Holds a clinical photograph entity with an optional view and an optional owned media reference,
 * tagged with the fixed Clinical Photo 1.0 schema; equality, hashing and JSON output cover the
 * same three fields.
 */
package com.privario.cdm

open class CDMClinicalPhotograph(
  val view: CDMEnumValue<out CDMClinicalPhotoView>? = null,
  val refMedia: CDMOwnedIdentifier<out CDMMedia>? = null
) : CDMTypedEntity() {

  object Key {
    const val VIEW = "view"
    /**
     * fromJsonStrict reads fields back under these keys, so renaming one breaks reading stored
     * data.
     */
    const val REF_MEDIA = "ref_Media"
    const val SCHEMA = "schema"
  }

  override val schema: CDMSchemaFor<CDMClinicalPhotograph> = SCHEMA

  companion object {
    private const val serialVersionUID = 1L

    val SCHEMA = CDMSchemaFor<CDMClinicalPhotograph>(
      "Privario",
      "Clinical Photo",
      "1.0"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as CDMClinicalPhotograph
    if (view != other.view) return false
    if (refMedia != other.refMedia) return false
    if (schema != other.schema) return false
    return true
  }

  override fun hashCode(): Int {
    var result = view?.hashCode() ?: 0
    result = 31 * result + (refMedia?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  /**
   * All three keys are always written, with null entries for a missing view or media reference.
   */
  override fun toJson(): Map<String, Any?> = mapOf(
    Key.VIEW to view?.toJson(),
    Key.REF_MEDIA to refMedia?.toJson(),
    Key.SCHEMA to schema.toJson()
  )

  override fun writeReplace(): Any =
    CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalPhotograph")

}
