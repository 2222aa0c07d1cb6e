/*
 * Extension functions for CDMPersonWithAliases that copy an instance or build one from a JSON map.
 * fromJson decodes through the generic CDM.fromJson and accepts only a result of this type.
 * fromJsonStrict first checks the schema name, class and major version, passes the map through
 * updateJson, then builds the object field by field. Both return a CDMValue, so failures are
 * carried as Unrecognised through flatMap.
 */
package com.privario.cdm

fun CDMPersonWithAliases.copy(
    entity: CDMValue<CDMPerson>? = this.entity,
    refs: List<CDMValue<CDMPersonRef?>>? = this.refs
): CDMPersonWithAliases = CDMPersonWithAliases(entity, refs)

fun CDMPersonWithAliases.Companion.fromJson(json : Map<String, Any?>): CDMValue<CDMPersonWithAliases> {
   // Any other entity type becomes Unrecognised, with its schema and SCHEMA in the
   // IncompatibleSchema.
   return CDM.fromJson(json).flatMap { entity ->
       (entity as? CDMPersonWithAliases)?.asCDMValue
           ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
   }
}

fun CDMPersonWithAliases.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // The json is returned unchanged for every schema version.
    return json
}

fun CDMPersonWithAliases.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonWithAliases> =
    json.tryGetSchema().flatMap { schema ->
        val expectedSchema: CDMSchemaFor<CDMPersonWithAliases> = SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val schemaVersion = CDMVersion.parse(schema.version)
        val compatibleName = schema.schema == expectedSchema.schema && schema.clazz == expectedSchema.clazz

        // Only the major version is compared: if SCHEMA's major is 1, "1.4" and "0.9" pass but
        // "2.0" fails. A version that does not parse also fails.
        if (schemaVersion != null && expectedVersion != null && compatibleName && (schemaVersion.major <= expectedVersion.major)) {
            Recognised(updateJson(json, schemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema( schema, expectedSchema ))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // A null element in "refs" becomes Recognised(null), so the list keeps the same length
            // as the JSON array.
            CDMPersonWithAliases (
                entity = tryLookupOptionalObject("entity")?.let { CDMPerson.fromJson(it) },
                refs = tryLookupOptionalObjectArray("refs")?.map{ it?.let { CDMPersonRef.fromJson(it) } ?: Recognised (null) }
            )
        }
    }
