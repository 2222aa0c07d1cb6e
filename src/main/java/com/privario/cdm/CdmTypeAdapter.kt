package com.privario.cdm

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson adapter for every [CDMTypedEntity]: written as the entity's own CDM JSON, read back through
 * the [CDM] registry by the schema the JSON carries. JSON whose schema is unknown or incompatible
 * is kept as a [CDMUnrecognisedEntity] where the declared type allows it, else reading fails.
 */
internal class CdmTypeAdapter : JsonSerializer<CDMTypedEntity>, JsonDeserializer<CDMTypedEntity> {

    override fun serialize(src: CDMTypedEntity, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.toJson().toRawJson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CDMTypedEntity {
        if (!json.isJsonObject)
            throw JsonParseException("Expected a CDM entity object, got $json")
        val decoded = CDM.fromJson(json.asJsonObject.toMap())
        val entity: CDMTypedEntity = decoded.reduce({ unrecognised, _ -> unrecognised }, { it })
        val declared = TypeToken.get(typeOfT).rawType
        if (!declared.isInstance(entity))
            throw JsonParseException("Cannot read ${declared.simpleName}: ${decoded.unrecognisedCause}")
        return entity
    }
}
