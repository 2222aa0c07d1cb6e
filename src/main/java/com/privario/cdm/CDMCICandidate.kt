/*
 * CDMCICandidate is a role with no fields of its own, so its equality, hash and JSON form all come
 * from the schema alone. Two instances of the same class compare equal, and each serialises to a
 * map holding only "schema".
 */
package com.privario.cdm

/**
 * A CDMCICandidate tracks that this Patient is an active CI Candidate.
 */
open class CDMCICandidate : CDMPersonRole() {
  override val schema: CDMSchemaFor<CDMCICandidate> = SCHEMA

  public override fun equals(other: Any?): Boolean {
    if (this === other) { return true }
    // The javaClass check makes a subclass instance unequal to a plain CDMCICandidate even with
    // the same schema.
    if (javaClass != other?.javaClass) { return false }

    other as CDMCICandidate

    if (schema != other.schema) { return false }

    return true
  }

  public override fun hashCode(): Int {
    var result = 0
    // With one field the hash is 31 * 0 + schema.hashCode(), which is just the schema's hash.
    result = 31 * result + schema.hashCode()
    return result
  }

  public override fun toJson(): Map<String, Any?> {
    val fields = LinkedHashMap<String, Any?>()
    fields.put("schema", schema.toJson())
    return fields
  }

  public override fun writeReplace(): Any {
    return CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())),
        "CDMCICandidate")
  }

  public companion object {
    @JvmStatic
    @JvmSynthetic
    private val serialVersionUID: Long = 1L

    val SCHEMA: CDMSchemaFor<CDMCICandidate> = CDMSchemaFor("Privario", "Person Role.CI Candidate", "1.0")
  }

  public object Key {
    const val SCHEMA: String = "schema"
  }
}
