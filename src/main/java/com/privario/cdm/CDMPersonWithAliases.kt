/*
 * Wraps an optional CDMPerson together with an optional list of CDMPersonRef values, each held as
 * a CDMValue so that it can be Recognised or Unrecognised. toJson writes the entity, refs and
 * schema keys, and fromJsonStrict reads the entity and refs keys back after a schema check. copy
 * rebuilds an instance through the constructor, and Java serialization swaps each instance for a
 * CDMSerialised holding its JSON text.
 */
package com.privario.cdm

open class CDMPersonWithAliases(
    override val entity: CDMValue<CDMPerson>? = null,
    override val refs: List<CDMValue<CDMPersonRef>>? = DEFAULT_REFS
): CDMIdentifiableEntityWithRefs(
    entity = entity, 
    refs = refs
) {
    object Key {
        const val ENTITY = "entity"
        const val REFS = "refs"
        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor<CDMPersonWithAliases>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPersonWithAliases

        if (entity != other.entity) return false
        if (refs != other.refs) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0

        // For a null entity or refs, hashCode yields 0, so absent fields still hash consistently.
        result = 31 * result + entity.hashCode()
        result = 31 * result + refs.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return linkedMapOf<String, Any?>().apply {
            // A null entity or refs still writes its key, with a null value.
            this[Key.ENTITY] = entity?.toJson()
            this[Key.REFS] = refs?.map { ref -> ref.toJson() }
            this[Key.SCHEMA] = schema.toJson()
        }
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPersonWithAliases")

    @Suppress("UNCHECKED_CAST")
    companion object {
        private const val serialVersionUID = 1L

        // Applies only when refs is omitted; an explicit null stays null.
        val DEFAULT_REFS: List<CDMValue<CDMPersonRef>> = listOf()

        val SCHEMA: CDMSchemaFor<CDMPersonWithAliases> = CDMSchemaFor("Privario", "Entity With Refs.Person Aliases", "1.0")        
    }
}

/**
 * Each parameter defaults to the current value, so only the named fields change.
 */
fun CDMPersonWithAliases.copy(
    entity: CDMValue<CDMPerson>? = this.entity,
    refs: List<CDMValue<CDMPersonRef>>? = this.refs
): CDMPersonWithAliases = CDMPersonWithAliases(entity, refs)

fun CDMPersonWithAliases.Companion.fromJson(json : Map<String, Any?>): CDMValue<CDMPersonWithAliases> {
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
        val compatibleName = schema.schema == expectedSchema.schema && schema.`class` == expectedSchema.`class`

        // Only the major version decides: a persisted 1.x passes against SCHEMA 1.0 and a
        // persisted 2.0 fails. An unparsable version, another organisation or another class name
        // also fails.
        if (schemaVersion != null && expectedVersion != null && compatibleName && (schemaVersion.major <= expectedVersion.major)) {
            Recognised(updateJson(json, schemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema( schema, expectedSchema ))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Missing entity or refs keys give null fields, and a null element inside refs becomes
            // Recognised(null) without being parsed.
            CDMPersonWithAliases (
                entity = tryLookupOptionalObject("entity")?.let { CDMPerson.fromJson(it) },
                refs = tryLookupOptionalObjectArray("refs")?.map{ it?.let { CDMPersonRef.fromJson(it) } ?: Recognised (null) }
            )
        }
    }
