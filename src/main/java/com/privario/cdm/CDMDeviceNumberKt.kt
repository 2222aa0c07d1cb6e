@file:JvmName("CDMDeviceNumberKt")

package com.privario.cdm

/**
 * Creates a new [CDMDeviceNumber] based on this instance and replacing the properties with those provided in the argument
 * list.
 *
 * If no values are provided to any optional property, the instance assigns the value of the property for the current
 * instance by default.
 *
 * @param companyIdentifier    The Privario company identifier.
 * @param productType          This value of the product type supports the ability to identify the type (i.e. family) of
 * the product in question.
 * @param productModel         This value of the product model supports the ability to identify the model (i.e. name)
 * of the product in question.
 * @param serialNumber         The device serial number.
 * @param checksumDigit        The checksum digit, or null if absent.
 *
 * @return A copy of this instance of [CDMDeviceNumber] with the updated parameters applied.
 */
public fun CDMDeviceNumber.copy(
    companyIdentifier: UByte = this.companyIdentifier,
    productType: UByte = this.productType,
    productModel: UShort = this.productModel,
    serialNumber: UInt = this.serialNumber,
    checksumDigit: UByte? = this.checksumDigit
): CDMDeviceNumber =
    CDMDeviceNumber(companyIdentifier, productType, productModel, serialNumber, checksumDigit)

/**
 * Parses a [CDMValue] containing a [CDMDeviceNumber] from the JSON provided. The result is embedded in
 * either [Recognised] or [Unrecognised] subclass.
 * The result is [Recognised] if the provided JSON was compatible with the provided version.
 * [Unrecognised] may be an indication that the schema was incompatible, or that there was insufficient data.
 *
 * @receiver [CDMDeviceNumber] entity containing companion to operate upon
 * @param json JSON element to parse
 * @return Result wrapped in [CDMValue] as a [CDMDeviceNumber]
 */
public fun CDMDeviceNumber.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceNumber> {
    // The generic parse picks the entity type from the embedded schema. Any result that is not a
    // CDMDeviceNumber becomes Unrecognised and reports the schema that was actually found.
    val commonElements = CDM.fromJson(json)
    return commonElements.flatMap { entity ->
        (entity as? CDMDeviceNumber)
            ?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMDeviceNumber.SCHEMA))
    }
}

/**
 * Parses a [CDMValue] containing a [CDMDeviceNumber] from the JSON provided. The result is embedded in
 * either [Recognised] or [Unrecognised] subclass.
 * The result is [Recognised] if the persisted schema has the same schema and class as [CDMDeviceNumber.SCHEMA]
 * and a major version no newer than it.
 * [Unrecognised] may be an indication that the schema was incompatible, or that there was insufficient data.
 *
 * @receiver [CDMDeviceNumber] entity containing companion to operate upon
 * @param json JSON element to parse
 * @return Result wrapped in [CDMValue] as a [CDMDeviceNumber]
 */
public fun CDMDeviceNumber.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceNumber> {
    return json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMDeviceNumber.SCHEMA
            // If either version string fails to parse, the check below fails and the result is
            // Unrecognised.
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val sameType = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
            // Only the major version decides compatibility, so a persisted 1.7 is accepted against
            // 1.0 but 2.0 is rejected. The schema and class names must also match exactly.
            if (persistedVersion != null && currentVersion != null && sameType &&
                persistedVersion.major <= currentVersion.major
            ) {
                // Accepted JSON passes through updateJson before any field is read, so migrations
                // run ahead of parsing.
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Arguments follow the constructor order: company, type, model, serial, then
                // checksum.
                CDMDeviceNumber(
                    UByte.fromJson(tryLookupElement(CDMDeviceNumber.Key.COMPANY_IDENTIFIER)),
                    UByte.fromJson(tryLookupElement(CDMDeviceNumber.Key.PRODUCT_TYPE)),
                    UShort.fromJson(tryLookupElement(CDMDeviceNumber.Key.PRODUCT_MODEL)),
                    UInt.fromJson(tryLookupElement(CDMDeviceNumber.Key.SERIAL_NUMBER)),
                    tryLookupOptionalElement(CDMDeviceNumber.Key.CHECKSUM_DIGIT)?.let { UByte.fromJson(it) }
                )
            }
        }
}

/**
 * Allows the provided [CDMDeviceNumber] JSON object to be updated based on the version
 * it was generated against.
 *
 * @receiver [CDMDeviceNumber] entity containing companion to operate upon
 * @param json JSON element to apply updates to
 * @param fromSchemaVersion version to update from
 * @return updated `json` if appropriate
 */
@Suppress("unused_parameter")
public fun CDMDeviceNumber.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Returns the JSON unchanged for every version; fromSchemaVersion is not read.
    return json
}
