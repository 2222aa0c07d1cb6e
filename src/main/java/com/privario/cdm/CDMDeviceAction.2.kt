/*
 * Extension helpers that copy and parse CDMDeviceAction values. copy keeps the runtime subtype
 * when the receiver is a CDMDeviceConfigurationAction and otherwise builds a plain
 * CDMDeviceAction. fromJson relies on the generic CDM parser and then checks the result's type.
 * fromJsonStrict first checks the document's schema, then passes it through updateJson, and only
 * then reads the fields. Any failure becomes an Unrecognised value that keeps the original JSON
 * map.
 */
package com.privario.cdm

fun CDMDeviceAction.copy(
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMDeviceAction> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMDeviceAction =
    if (this is CDMDeviceConfigurationAction) {
        // The smart cast makes this call resolve against CDMDeviceConfigurationAction, so a
        // subclass instance is not flattened into a plain CDMDeviceAction. The id is rebuilt from
        // its raw value because the parameter is typed for the base class.
        copy(
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    } else {
        // Every other receiver is rebuilt as a plain CDMDeviceAction from the given or defaulted
        // values.
        CDMDeviceAction(
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    }

/**
 * Lenient parse: it accepts whatever the generic CDM parser recognises and keeps the result only
 * if it is a CDMDeviceAction.
 */
fun CDMDeviceAction.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceAction> =
    CDM.fromJson(json).flatMap {
        when {
            // Both a matching entity whose asCDMValue is null and an entity of another type give
            // the same IncompatibleSchema result, carrying the parsed and expected schemas.
            it is CDMDeviceAction -> it.asCDMValue ?: Unrecognised(
                entity = CDMUnrecognisedEntity(json = json),
                reason = IncompatibleSchema(
                    schemaParsed = it.schema,
                    schemaExpected = SCHEMA
                )
            )
            else -> Unrecognised(
                entity = CDMUnrecognisedEntity(json = json),
                reason = IncompatibleSchema(
                    schemaParsed = it.schema,
                    schemaExpected = SCHEMA
                )
            )
        }
    }

fun CDMDeviceAction.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceAction> =
    json.tryGetSchema().flatMap { schemaParsed ->
        val schemaExpected = SCHEMA
        // A version string that does not parse yields null, and that rejects the document below.
        val expectedVersion = CDMVersion.parse(schemaExpected.version)
        val parsedVersion = CDMVersion.parse(schemaParsed.version)
        // Same schema and class, and no newer major version than the one supported here
        val sameSchema = schemaParsed.schema == schemaExpected.schema && schemaParsed.class_ == schemaExpected.class_
        // For example, a parsed 1.5 against an expected major of 1 is accepted, while 2.0 is
        // rejected. Only the major part is compared, so newer minor versions pass.
        if (parsedVersion != null && expectedVersion != null && sameSchema &&
            parsedVersion.major <= expectedVersion.major
        )
            // The accepted JSON goes through updateJson with the version it was written in before
            // its fields are read.
            Recognised(updateJson(json = json, fromSchemaVersion = parsedVersion))
        else Unrecognised(
            entity = CDMUnrecognisedEntity(json = json),
            reason = IncompatibleSchema(
                schemaParsed = schemaParsed,
                schemaExpected = schemaExpected
            )
        )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { jo ->
            CDMDeviceAction(
                dateTime = CDMDateTime.fromJson(jo.tryLookupElement("dateTime")),
                belongsTo = jo.tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                id = jo.tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                rev = jo.tryLookupOptionalElement("_rev")?.let { rev -> String.fromJson(rev) },
                lastModified = jo.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = jo.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = jo.tryLookupOptionalElement("documentState")
                    ?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Migration hook that returns the map unchanged for every source version.
 */
internal fun CDMDeviceAction.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
