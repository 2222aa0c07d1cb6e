/*
 * Builds and reads CDMPrivarioImplant values. fromJson hands the map to the generic CDM dispatcher
 * and only narrows the result to this type. fromJsonStrict checks the persisted schema against
 * SCHEMA itself, passes the map through updateJson, and then reads each of the four optional
 * fields.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers override only the fields
 * they name; the electrodes list is handed to the constructor as given.
 */
public fun CDMPrivarioImplant.copy(
    electrodes: List<String>? = this.electrodes,
    implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = this.implantFamily,
    implantType: CDMEnumValue<CDMPrivarioImplantType>? = this.implantType,
    implantID: CDMImplantID? = this.implantID,
): CDMPrivarioImplant = CDMPrivarioImplant(electrodes, implantFamily, implantType, implantID)

public fun CDMPrivarioImplant.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMPrivarioImplant> =
    tryGetSchema(json).flatMap { persistedSchema ->
      val expectedSchema = SCHEMA
      val expectedVersion = CDMVersion.parse(expectedSchema.version)
      val persistedVersion = CDMVersion.parse(persistedSchema.version)
      // Schema name and class must both match exactly; only the version may differ.
      val isCompatibleSchema = persistedSchema.schema == expectedSchema.schema &&
          persistedSchema.`class` == expectedSchema.`class`
      // A newer major version than the one known here cannot be read.
      if (persistedVersion == null || expectedVersion == null || !isCompatibleSchema || persistedVersion.major > expectedVersion.major) {
        // A version string that fails to parse on either side also lands here, and the raw map is
        // kept inside CDMUnrecognisedEntity.
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
      } else {
        // Only major is compared, so with an expected 2.1 a persisted 2.4 or 1.5 is accepted and a
        // persisted 3.0 is rejected.
        Recognised(updateJson(json, persistedVersion))
      }
    }
        .flatMap { compatibleJson ->
      parseJsonCdmValue(compatibleJson) {
        // Every field is optional and a null lookup leaves that field null; array elements are
        // read one by one with String.fromJson.
        CDMPrivarioImplant(electrodes =tryLookupOptionalElementArray(this, "electrodes")?.map { element ->
            String.fromJson(element)
            },
        implantFamily =tryLookupOptionalElement(this, "implantFamily")?.let(CDMPrivarioImplantFamily.Companion::fromJson),
        implantType =tryLookupOptionalElement(this, "implantType")?.let(CDMPrivarioImplantType.Companion::fromJson),
        implantID =tryLookupOptionalElement(this, "implantID")?.let(CDMImplantID.Companion::fromJson),)
      } 
    }

/**
 * The map may decode to any CDM type; a different type becomes Unrecognised, pairing that entity's
 * schema with SCHEMA.
 */
public fun CDMPrivarioImplant.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMPrivarioImplant> =
    CDM.fromJson(json).flatMap { entity ->
      (entity as? CDMPrivarioImplant)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, SCHEMA))
    }

/**
 * Returns the map unchanged for every fromSchemaVersion, so accepted older versions are parsed
 * with the current field names.
 */
public fun CDMPrivarioImplant.Companion.updateJson(json: Map<String, Any>, fromSchemaVersion: CDMVersion):
    Map<String, Any> =
    json
