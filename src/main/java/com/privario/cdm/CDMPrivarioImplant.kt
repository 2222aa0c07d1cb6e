/*
 * Holds a Privario implant device role: an electrode list, an optional family, type and implant
 * ID, and a fixed schema, with nothing passed to CDMDeviceRole. The class compares and hashes
 * those values and writes them to JSON. Java serialization goes through that JSON via
 * writeReplace. The extensions below copy an instance or decode one. Plain decoding goes through
 * the generic CDM.fromJson with a type check. Strict decoding first checks the persisted schema
 * and major version and passes the map through updateJson.
 */
package com.privario.cdm

open class CDMPrivarioImplant(
    val electrodes: List<String>? = DEFAULT_ELECTRODES,
    implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = null,
    implantType: CDMEnumValue<CDMPrivarioImplantType>? = null,
    val implantID: CDMImplantID? = null
) : CDMDeviceRole() {
    val implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = implantFamily
    val implantType: CDMEnumValue<CDMPrivarioImplantType>? = implantType
    override val schema: CDMSchemaFor<CDMPrivarioImplant>
        get() = SCHEMA

    object Key {
        const val ELECTRODES = "electrodes"
        const val IMPLANT_FAMILY = "implantFamily"
        const val IMPLANT_TYPE = "implantType"
        const val IMPLANTI_D = "implantID"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPrivarioImplant

        if (electrodes != other.electrodes) return false
        if (implantFamily != other.implantFamily) return false
        if (implantType != other.implantType) return false
        if (implantID != other.implantID) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = electrodes?.hashCode() ?: 0
        result = 31 * result + (implantFamily?.hashCode() ?: 0)
        result = 31 * result + (implantType?.hashCode() ?: 0)
        result = 31 * result + (implantID?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap {
        val jsonMap: MutableMap<String, Any?> = mutableMapOf()
        // Copies the list into a new mutable list, so the returned map does not share the
        // instance's list.
        jsonMap[Key.ELECTRODES] = electrodes?.toMutableList()
        jsonMap[Key.IMPLANT_FAMILY] = implantFamily?.toJson()
        jsonMap[Key.IMPLANT_TYPE] = implantType?.toJson()
        jsonMap[Key.IMPLANTI_D] = implantID?.toJson()
        jsonMap[Key.SCHEMA] = schema.toJson()
        return jsonMap
    }

    override fun writeReplace(): Any =
        CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPrivarioImplant")

    companion object {
        val SCHEMA = CDMSchemaFor<CDMPrivarioImplant>("Privario", "Device Role.Privario Implant", "1.0")

        val DEFAULT_ELECTRODES: List<String> = emptyList()

        private const val serialVersionUID = 1L
    }
}

/**
 * Always constructs a base CDMPrivarioImplant, so a subclass receiver yields the base type;
 * omitted arguments take the receiver's values.
 */
public fun CDMPrivarioImplant.copy(
    electrodes: List<String>? = this.electrodes,
    implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = this.implantFamily,
    implantType: CDMEnumValue<CDMPrivarioImplantType>? = this.implantType,
    implantID: CDMImplantID? = this.implantID,
): CDMPrivarioImplant = CDMPrivarioImplant(electrodes, implantFamily, implantType, implantID)

public fun CDMPrivarioImplant.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPrivarioImplant> =
    tryGetSchema(json).flatMap { persistedSchema ->
      val expectedSchema = SCHEMA
      // If either version fails to parse, it becomes null, which leads to rejection below.
      val expectedVersion = CDMVersion.parse(expectedSchema.version)
      val persistedVersion = CDMVersion.parse(persistedSchema.version)
      // Schema name and class must both match. With an expected major of 1, persisted majors 0 and
      // 1 pass and 2 fails.
      val isCompatibleSchema = persistedSchema.schema == expectedSchema.schema &&
          persistedSchema.`class` == expectedSchema.`class`
      // A newer major version than the one known here cannot be read.
      if (persistedVersion == null || expectedVersion == null || !isCompatibleSchema || persistedVersion.major > expectedVersion.major) {
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
      } else {
        Recognised(updateJson(json, persistedVersion))
      }
    }
        .flatMap { compatibleJson ->
      parseJsonCdmValue(compatibleJson) {
        // A missing electrodes array makes the lookup null, and that null is passed explicitly, so
        // a decoded implant gets null electrodes rather than the empty default. The string keys
        // here match the Key values and must stay in step with them.
        CDMPrivarioImplant(electrodes =tryLookupOptionalElementArray(this, "electrodes")?.map { element ->
            String.fromJson(element)
            },
        implantFamily =tryLookupOptionalElement(this, "implantFamily")?.let(CDMPrivarioImplantFamily.Companion::fromJson),
        implantType =tryLookupOptionalElement(this, "implantType")?.let(CDMPrivarioImplantType.Companion::fromJson),
        implantID =tryLookupOptionalElement(this, "implantID")?.let(CDMImplantID.Companion::fromJson),)
      } 
    }

/**
 * Any decoded entity that is not a CDMPrivarioImplant becomes Unrecognised. It keeps the input
 * JSON and reports the entity's schema against SCHEMA.
 */
public fun CDMPrivarioImplant.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPrivarioImplant> =
    CDM.fromJson(json).flatMap { entity ->
      (entity as? CDMPrivarioImplant)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, SCHEMA))
    }

/**
 * Returns json unchanged for every fromSchemaVersion, so the strict parser reads the stored map as
 * is.
 */
public fun CDMPrivarioImplant.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion):
    Map<String, Any?> =
    json
