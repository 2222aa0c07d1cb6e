package com.privario.cdm

open class CDMBoneConductionImplant(
  val implantFamily: CDMEnumValue<CDMBoneConductionImplantFamily>? = null,
  val implantType: CDMEnumValue<CDMBoneConductionImplantType>? = null,
  val chipID: CDMImplantChipID? = null,
) : CDMDeviceRole() {

  companion object {

    private const val serialVersionUID: Long = 1L

    val SCHEMA =  CDMSchemaFor<CDMBoneConductionImplant>(
      schema = "Privario",
      `class` = "Device Role.Bone Conduction Implant",
      version = "1.0"
    )
  }

  override val schema = SCHEMA

  object Key {

    const val SCHEMA = "schema"

    const val IMPLANT_FAMILY = "implantFamily"

    const val IMPLANT_TYPE = "implantType"

    const val CHIPI_D = "chipID"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class match, so subclass instances never equal base instances.
    if (javaClass != other?.javaClass) return false

    other as CDMBoneConductionImplant

    if (implantFamily != other.implantFamily) return false
    if (implantType != other.implantType) return false
    if (chipID != other.chipID) return false
    if (schema != other.schema) return false

    return true
  }

  /**
   * Hashes the same fields equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = implantFamily?.hashCode() ?: 0
    result = 31 * result + (implantType?.hashCode() ?: 0)
    result = 31 * result + (chipID?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  override fun toJson(): Map<String, Any?> {
    // Absent members are still written as null entries, and the schema entry is inserted last.
    val json = linkedMapOf(
      Key.IMPLANT_FAMILY to implantFamily?.let { it.toJson() },
      Key.IMPLANT_TYPE to implantType?.let { it.toJson() },
      Key.CHIPI_D to chipID?.let { it.toJson() },
      Key.SCHEMA to schema.toJson(),
    )
    return json
  }

  /**
   * Java serialisation writes the JSON text plus this type name instead of the object's fields.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMBoneConductionImplant")
}
