package com.privario.lego.haapi

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * This class deserializes an environment. If the value is unknown, sets it to
 * [HaEnvironment.Unknown].
 */
class HaEnvironmentInstanceCreator : JsonDeserializer<HaEnvironment> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HaEnvironment {
        // A null element falls back to the Unknown name.
        val value = json?.asString ?: HaEnvironment.Unknown.name

        // Restaurant is treated as HearInNoise.
        if (value == "Restaurant") {
            return HaEnvironment.HearInNoise
        }

        // Matches the Kotlin constant name, not the @SerializedName string, and is case-sensitive,
        // so "allaround" gives Unknown.
        return HaEnvironment.entries.find { it.name == value } ?: HaEnvironment.Unknown
    }
}
