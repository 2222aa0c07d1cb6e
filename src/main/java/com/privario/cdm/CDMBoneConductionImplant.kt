/*
 * Describes a bone conduction implant device role with an optional family, type and chip ID, and
 * converts it to and from JSON maps. Writing goes through toJson, which also supplies the
 * serialised form. Reading either uses the generic CDM decoder plus a type check, or checks the
 * stored schema strictly, runs updateJson, and then decodes each field with its own fromJson.
 */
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
    // This is an exact class match, so subclass instances never equal base instances.
    if (javaClass != other?.javaClass) return false

    other as CDMBoneConductionImplant

    if (implantFamily != other.implantFamily) return false
    if (implantType != other.implantType) return false
    if (chipID != other.chipID) return false
    if (schema != other.schema) return false

    return true
  }

  /**
   * Combines the same four values that equals compares, with null counting as 0, so equal objects
   * hash equally.
   */
  override fun hashCode(): Int {
    var result = implantFamily?.hashCode() ?: 0
    result = 31 * result + (implantType?.hashCode() ?: 0)
    result = 31 * result + (chipID?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  override fun toJson(): Map<String, Any?> {
    // Each present field writes itself through its own toJson. Absent fields stay as null entries,
    // and the linked map keeps schema last.
    val json = linkedMapOf(
      Key.IMPLANT_FAMILY to implantFamily?.let { it.toJson() },
      Key.IMPLANT_TYPE to implantType?.let { it.toJson() },
      Key.CHIPI_D to chipID?.let { it.toJson() },
      Key.SCHEMA to schema.toJson(),
    )
    return json
  }

  /**
   * Serialisation stores this JSON text and the type name instead of the fields.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMBoneConductionImplant")
}

/**
 * This builds the base class, not the receiver's subclass.
 */
public fun CDMBoneConductionImplant.copy(
    implantFamily: com.privario.cdm.CDMEnumValue<CDMBoneConductionImplantFamily>? = this.implantFamily,
    implantType: com.privario.cdm.CDMEnumValue<CDMBoneConductionImplantType>? = this.implantType,
    chipID: com.privario.cdm.CDMImplantChipID? = this.chipID,
): com.privario.cdm.CDMBoneConductionImplant = com.privario.cdm.CDMBoneConductionImplant(
    implantFamily = implantFamily,
    implantType = implantType,
    chipID = chipID,
)

/**
 * A successfully decoded entity of any other type becomes Unrecognised, pairing its schema with
 * this class's SCHEMA.
 */
public fun CDMBoneConductionImplant.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMBoneConductionImplant> = com.privario.cdm.CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMBoneConductionImplant)?.asCDMValue
    ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
}

public fun CDMBoneConductionImplant.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMBoneConductionImplant> = json
    .tryGetSchema()
    .flatMap { schema ->
        val minimum = SCHEMA.version.let { CDMVersion.parse(it) }
        val schemaVersion = schema.version.let { CDMVersion.parse(it) }
        val compatible = schema.schema == SCHEMA.schema && schema.`class` == SCHEMA.`class`

        // Rejects an unparsable version, a different schema name or class, or a higher major.
        // Stored 1.x passes against 1.0, and 2.x fails.
        if (schemaVersion == null || minimum == null || !compatible || schemaVersion.major > minimum.major) {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, SCHEMA))
        } else {
            // This inner compatible shadows the boolean above and holds the migrated map.
            val compatible = updateJson(
                json = json,
                fromSchemaVersion = schemaVersion,
            )
            Recognised(compatible)
        }
    }
    .flatMap { compatible ->
        compatible.parseJsonCdmValue {
            // Keys are looked up by literal strings equal to the Key constants, so renaming a Key
            // constant alone would not change what is read.
            CDMBoneConductionImplant(
                implantFamily = this
                    .tryLookupOptionalElement("implantFamily")
                    ?.let { CDMBoneConductionImplantFamily.fromJson(it) },
                implantType = this
                    .tryLookupOptionalElement("implantType")
                    ?.let { CDMBoneConductionImplantType.fromJson(it) },
                chipID = this
                    .tryLookupOptionalElement("chipID")
                    ?.let { CDMImplantChipID.fromJson(it) },
            )
        }
    }

/**
 * Receives the parsed stored version but returns the map unchanged for every version.
 */
public fun CDMBoneConductionImplant.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion,
): Map<String, Any?> {
    // No migration required
    return json
}
