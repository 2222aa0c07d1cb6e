/*
 * Gives the model a copy function and three JSON functions. fromJson decodes through the generic
 * CDM.fromJson and then narrows the result to this type. fromJsonStrict reads the schema itself
 * and checks its name, class and major version. It then passes the JSON through updateJson and
 * reads each field by its Key name.
 */
package com.privario.cdm

/**
 * The new instance holds the same list and requirement references as the old one unless they are
 * replaced.
 */
fun CDMRemoteCareCompatibility.copy(
    soundProcessorTypes: List<CDMEnumValue<CDMSoundProcessorType>>? = this.soundProcessorTypes,
    implantTypes: List<CDMEnumValue<CDMPrivarioImplantType>>? = this.implantTypes,
    iOS: CDMRemoteCareVersionRequirement? = this.iOS,
    android: CDMRemoteCareVersionRequirement? = this.android
): CDMRemoteCareCompatibility = CDMRemoteCareCompatibility(soundProcessorTypes, implantTypes, iOS, android)

/**
 * If generic decoding yields some other entity type, the result is Unrecognised, keeping the
 * original JSON and both schemas.
 */
fun CDMRemoteCareCompatibility.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteCareCompatibility> =
    CDM.fromJson(json)
        .flatMap<CDMTypedEntity, CDMRemoteCareCompatibility> { entity ->
            (entity as? CDMRemoteCareCompatibility)?.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMRemoteCareCompatibility.SCHEMA)
            )
        }

fun CDMRemoteCareCompatibility.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteCareCompatibility> =
    json.tryGetSchema()
        .flatMap { schema ->
            val targetVersion = CDMVersion.parse(CDMRemoteCareCompatibility.SCHEMA.version)
            // A version that fails to parse on either side leads to Unrecognised. For example,
            // stored 1.4 against 1.0 passes because majors are equal, but 2.0 fails since 2 > 1.
            val schemaVersion = CDMVersion.parse(schema.version)
            // Same schema and class are required, and the persisted major version must not be newer
            when {
                schema.schema != CDMRemoteCareCompatibility.SCHEMA.schema
                    || schema.`class` != CDMRemoteCareCompatibility.SCHEMA.`class`
                    || schemaVersion == null
                    || targetVersion == null
                    || schemaVersion.major > targetVersion.major ->
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, CDMRemoteCareCompatibility.SCHEMA))

                else -> Recognised(updateJson(json, schemaVersion))
            }
        }
        .flatMap { it.parseJsonCdmValue {
            // An absent key gives null rather than an empty list, and each element goes through
            // the enum's own fromJson.
            val soundProcessorTypes: List<CDMEnumValue<CDMSoundProcessorType>>? = tryLookupOptionalElementArray(CDMRemoteCareCompatibility.Key.SOUND_PROCESSOR_TYPES)?.map { element -> CDMSoundProcessorType.fromJson(element) }
            val implantTypes: List<CDMEnumValue<CDMPrivarioImplantType>>? = tryLookupOptionalElementArray(CDMRemoteCareCompatibility.Key.IMPLANT_TYPES)?.map { element -> CDMPrivarioImplantType.fromJson(element) }
            // Nested objects are decoded by the requirement type's fromJson; an absent key leaves
            // the platform null.
            val iOS: CDMRemoteCareVersionRequirement? = tryLookupOptionalObject(CDMRemoteCareCompatibility.Key.IO_S)?.let { requirement -> CDMRemoteCareVersionRequirement.fromJson(requirement) }
            val android: CDMRemoteCareVersionRequirement? = tryLookupOptionalObject(CDMRemoteCareCompatibility.Key.ANDROID)?.let { requirement -> CDMRemoteCareVersionRequirement.fromJson(requirement) }
            // Schema is not read from JSON; the constructed object always carries the current
            // SCHEMA whatever version was stored.
            CDMRemoteCareCompatibility(
                soundProcessorTypes = soundProcessorTypes,
                implantTypes = implantTypes,
                iOS = iOS,
                android = android
            )
        }
    }

/**
 * Returns the map unchanged for every version, so any accepted older or newer-minor JSON is parsed
 * as it is.
 */
fun CDMRemoteCareCompatibility.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
