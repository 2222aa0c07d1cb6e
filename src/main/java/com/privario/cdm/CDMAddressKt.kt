@file:JvmName("CDMAddressKt")

package com.privario.cdm

/**
 * Any argument left out keeps its current value. The result is always a new plain CDMAddress, even
 * for a subclass receiver. No schema argument exists because the class supplies the schema.
 */
fun CDMAddress.copy(addressLine1: String? = this.addressLine1,
                    addressLine2: String? = this.addressLine2,
                    city: String? = this.city,
                    state: String? = this.state,
                    country: String? = this.country,
                    countryCode: String? = this.countryCode,
                    postalCode: String? = this.postalCode,
                    id: CDMRootIdentifier<CDMAddress> = this.id,
                    rev: String? = this.rev,
                    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                    originator: CDMValue<CDMAuditData>? = this.originator,
                    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState)
    : CDMAddress {
    return CDMAddress(
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        state = state,
        country = country,
        countryCode = countryCode,
        postalCode = postalCode,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}


fun CDMAddress.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAddress> {
    // CDM.fromJson is a general parse whose result may be any entity, not only an address.
    val parsedEntity = CDM.fromJson(json)
    // An address is wrapped as a value. Any other entity becomes Unrecognised, which keeps the raw
    // json and records the schema found against the expected one.
    val address = parsedEntity.flatMap { cdm ->
        when (cdm) {
            is CDMAddress -> cdm.asCDMValue
            else -> null
        } ?: Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(cdm.schema, CDMAddress.SCHEMA))
    }

    return address
}

fun CDMAddress.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAddress> {
    val schemaVal = tryGetSchema(json)

    // Only the same schema and class with a major version not newer than ours is accepted
    val upg = schemaVal.flatMap { schema ->
        val version = CDMVersion.parse(schema.version)
        // Example: the target "1.3" has major 1. A stored "1.9" or "1.0" is accepted, "2.0" is
        // rejected, and a version that fails to parse (null) is rejected as well.
        val target = CDMVersion.parse(CDMAddress.SCHEMA.version)

        if (schema.schema == CDMAddress.SCHEMA.schema &&
            schema.`class` == CDMAddress.SCHEMA.`class` &&
            version != null && target != null && version.major <= target.major)
        {
            // The document's own version is passed on so updateJson can bring it up to the current
            // layout before fields are read.
            Recognised(updateJson(json, version))
        } else Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(schema, CDMAddress.SCHEMA))
    }

    return upg.flatMap { updated ->
        parseJsonCdmValue(updated) {
            // Only id is looked up as required. Every other key is optional and becomes null when
            // absent. The audit fields are read as nested objects, and the schema key is never
            // read because the class fixes it.
            CDMAddress(
                addressLine1 = tryLookupOptionalElement(this, CDMAddress.Key.ADDRESS_LINE1)?.let { String.fromJson(it) },
                addressLine2 = tryLookupOptionalElement(this, CDMAddress.Key.ADDRESS_LINE2)?.let { String.fromJson(it) },
                city = tryLookupOptionalElement(this, CDMAddress.Key.CITY)?.let { String.fromJson(it) },
                state = tryLookupOptionalElement(this, CDMAddress.Key.STATE)?.let { String.fromJson(it) },
                country = tryLookupOptionalElement(this, CDMAddress.Key.COUNTRY)?.let { String.fromJson(it) },
                countryCode = tryLookupOptionalElement(this, CDMAddress.Key.COUNTRY_CODE)?.let { String.fromJson(it) },
                postalCode = tryLookupOptionalElement(this, CDMAddress.Key.POSTAL_CODE)?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement(this, CDMAddress.Key.ID)),
                rev = tryLookupOptionalElement(this, CDMAddress.Key.REV)?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject(this, CDMAddress.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject(this, CDMAddress.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement(this, CDMAddress.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * The map is returned as it is for every version, so each accepted older document is parsed with
 * the current keys.
 */
fun CDMAddress.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
