package com.privario.cdm

import kotlin.UInt

/**
 * Each argument defaults to the current value, so only named fields change; passing null
 * explicitly clears a bucket. The positional order below must match the constructor's parameter
 * order.
 */
fun CDMMicrophoneDegradationLevels.copy(
    lessThan200mB: UInt? = this.lessThan200mB,
    range200to400mB: UInt? = this.range200to400mB,
    range400to600mB: UInt? = this.range400to600mB,
    range600to800mB: UInt? = this.range600to800mB,
    range800to1000mB: UInt? = this.range800to1000mB,
    range1000to2000mB: UInt? = this.range1000to2000mB,
    range2000to3000mB: UInt? = this.range2000to3000mB,
    range3000to4000mB: UInt? = this.range3000to4000mB,
    range4000to5000mB: UInt? = this.range4000to5000mB,
    range5000to6000mB: UInt? = this.range5000to6000mB,
    range6000to7000mB: UInt? = this.range6000to7000mB,
    range7000to8000mB: UInt? = this.range7000to8000mB,
    range8000to9000mB: UInt? = this.range8000to9000mB,
    range9000to10000mB: UInt? = this.range9000to10000mB,
    greaterThan10000mB: UInt? = this.greaterThan10000mB
) = CDMMicrophoneDegradationLevels(
    lessThan200mB, range200to400mB, range400to600mB, range600to800mB, range800to1000mB,
    range1000to2000mB, range2000to3000mB, range3000to4000mB, range4000to5000mB, range5000to6000mB,
    range6000to7000mB, range7000to8000mB, range8000to9000mB, range9000to10000mB, greaterThan10000mB
)

/**
 * Decodes through the generic CDM decoder. If the JSON decodes to a different entity type, the
 * result is Unrecognised with both schemas recorded.
 */
fun CDMMicrophoneDegradationLevels.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMMicrophoneDegradationLevels> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMMicrophoneDegradationLevels)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMMicrophoneDegradationLevels.SCHEMA)
            )
    }

/**
 * Accepts only the same schema name and class. The persisted major version must not exceed the
 * current one; minor versions are ignored. For example, 1.5 against 1.0 is accepted, while 2.0
 * against 1.x is rejected.
 */
fun CDMMicrophoneDegradationLevels.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMMicrophoneDegradationLevels> {
    return json // check the name and check the version
        .tryGetSchema().flatMap { persistedSchema ->
            val compatible = CDMMicrophoneDegradationLevels.SCHEMA
            val compatibleVersion = CDMVersion.parse(compatible.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)

            // If either version string fails to parse, the null checks send the JSON to
            // Unrecognised.
            if (persistedVersion != null &&
                compatibleVersion != null &&
                persistedSchema.schema == compatible.schema &&
                persistedSchema.`class` == compatible.`class` &&
                (persistedVersion.major <= compatibleVersion.major)
            ) {
                // Older JSON is passed through updateJson first, so parsing below only ever sees
                // the current layout.
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, compatible)
                )
            }
        }
    // the schema is compatible at this point,
    // hence we can parse JSON into the object
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Every bucket is optional. A missing key leaves that field null rather than
                // failing the whole entity.
                CDMMicrophoneDegradationLevels(
                    lessThan200mB = it.tryLookupOptionalElement("lessThan200mB")?.let { element -> UInt.fromJson(element) },
                    range200to400mB = it.tryLookupOptionalElement("range200to400mB")?.let { element -> UInt.fromJson(element) },
                    range400to600mB = it.tryLookupOptionalElement("range400to600mB")?.let { element -> UInt.fromJson(element) },
                    range600to800mB = it.tryLookupOptionalElement("range600to800mB")?.let { element -> UInt.fromJson(element) },
                    range800to1000mB = it.tryLookupOptionalElement("range800to1000mB")?.let { element -> UInt.fromJson(element) },
                    range1000to2000mB = it.tryLookupOptionalElement("range1000to2000mB")?.let { element -> UInt.fromJson(element) },
                    range2000to3000mB = it.tryLookupOptionalElement("range2000to3000mB")?.let { element -> UInt.fromJson(element) },
                    range3000to4000mB = it.tryLookupOptionalElement("range3000to4000mB")?.let { element -> UInt.fromJson(element) },
                    range4000to5000mB = it.tryLookupOptionalElement("range4000to5000mB")?.let { element -> UInt.fromJson(element) },
                    range5000to6000mB = it.tryLookupOptionalElement("range5000to6000mB")?.let { element -> UInt.fromJson(element) },
                    range6000to7000mB = it.tryLookupOptionalElement("range6000to7000mB")?.let { element -> UInt.fromJson(element) },
                    range7000to8000mB = it.tryLookupOptionalElement("range7000to8000mB")?.let { element -> UInt.fromJson(element) },
                    range8000to9000mB = it.tryLookupOptionalElement("range8000to9000mB")?.let { element -> UInt.fromJson(element) },
                    range9000to10000mB = it.tryLookupOptionalElement("range9000to10000mB")?.let { element -> UInt.fromJson(element) },
                    greaterThan10000mB = it.tryLookupOptionalElement("greaterThan10000mB")?.let { element -> UInt.fromJson(element) },
                )
            }
        }
}

/**
 * Map a raw JSON value from version [fromSchemaVersion] to version [CDMMicrophoneDegradationLevels.SCHEMA].version
 */
fun CDMMicrophoneDegradationLevels.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
