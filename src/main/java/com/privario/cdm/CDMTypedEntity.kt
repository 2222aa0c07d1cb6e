/*
 * Defines the base typed entity, whose only content is its schema, the Privario "Typed Entity" 1.0
 * triple. Equality, hashing and toJson all rest on that schema alone. Java serialization replaces
 * the object with a CDMSerialised carrying the JSON text. fromJsonStrict checks a map's persisted
 * schema against SCHEMA before building an empty CDMTypedEntity.
 */
package com.privario.cdm

open class CDMTypedEntity : CDMEntity() {

   open val schema: CDMSchemaFor<CDMTypedEntity> = SCHEMA

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing javaClass keeps a subclass from equalling a base instance, even when both report
      // the same schema.
      if (javaClass != other?.javaClass) return false

      other as CDMTypedEntity

      if (schema != other.schema) return false

      return true
   }

   override fun hashCode(): Int {
      return schema.hashCode()
   }

   override fun toJson(): Map<String, Any?> {
      val _this_ = this
      return mutableMapOf<String, Any?>().apply {
         put(Key.SCHEMA, _this_.schema.toJson())
      }
   }

   object Key {
      const val SCHEMA = "schema"
   }

   companion object {
      private const val serialVersionUID: Long = 1

      val SCHEMA: CDMSchemaFor<CDMTypedEntity> =
         CDMSchemaFor("Privario", "Typed Entity", "1.0")
   }

   override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMTypedEntity")
}

/**
 * Relies on the general CDM.fromJson to pick the concrete type and returns that entity as the
 * value.
 */
fun CDMTypedEntity.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMTypedEntity> =
        CDM.fromJson(json).flatMap { entity ->
            entity?.asCDMValue
                    ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
        }

fun CDMTypedEntity.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMTypedEntity> =
        json.tryGetSchema().flatMap { persistedSchema ->
            val currentSchema = SCHEMA
            val currentVersion = CDMVersion.parse(currentSchema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val isSameClass = persistedSchema.schema == currentSchema.schema &&
                    persistedSchema.`class` == currentSchema.`class`
            // Only schemas of the same class whose major version is not newer can be upgraded
            if (persistedVersion != null && currentVersion != null && isSameClass &&
                    persistedVersion.major <= currentVersion.major
            ) {
                // A persisted 1.x is accepted against 1.0, a 2.0 is not, and an unparsable version
                // on either side is refused.
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, currentSchema))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue { CDMTypedEntity() }
        }

/**
 * fromSchemaVersion is ignored, and the map returned is the same instance that was passed in.
 */
fun CDMTypedEntity.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
