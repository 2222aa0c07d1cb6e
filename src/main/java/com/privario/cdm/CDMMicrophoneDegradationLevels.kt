/*
 * Models fifteen optional unsigned counts, one for each band named from lessThan200mB to
 * greaterThan10000mB, as a schema-tagged CDM entity. toJson turns the fields into a map keyed by
 * Key, and writeReplace sends that map through Java serialisation as a raw JSON string. fromJson
 * reads the map back through the generic CDM.fromJson and then checks that the result has this
 * type. fromJsonStrict instead checks the persisted schema, runs updateJson, and reads each key
 * itself. Instances are immutable, so copy is the way to get an altered value.
 */
package com.privario.cdm

import kotlin.UInt

/**
 * Every field defaults to null, which means the band has no value. A null field still takes part
 * in equals, hashCode and toJson, where it is written as a null entry.
 */
class CDMMicrophoneDegradationLevels(
    val lessThan200mB: UInt? = null,
    val range200to400mB: UInt? = null,
    val range400to600mB: UInt? = null,
    val range600to800mB: UInt? = null,
    val range800to1000mB: UInt? = null,
    val range1000to2000mB: UInt? = null,
    val range2000to3000mB: UInt? = null,
    val range3000to4000mB: UInt? = null,
    val range4000to5000mB: UInt? = null,
    val range5000to6000mB: UInt? = null,
    val range6000to7000mB: UInt? = null,
    val range7000to8000mB: UInt? = null,
    val range8000to9000mB: UInt? = null,
    val range9000to10000mB: UInt? = null,
    val greaterThan10000mB: UInt? = null
) : CDMTypedEntity() {

    /**
     * Every instance points at the same companion SCHEMA, so the schema never tells two instances
     * of this class apart.
     */
    override val schema: CDMSchemaFor<CDMMicrophoneDegradationLevels> = SCHEMA

    /**
     * Objects of another runtime class fail the javaClass check and are never equal. Otherwise the
     * fields are compared one by one with Kotlin equality, so null matches only null. The first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMMicrophoneDegradationLevels

        if (lessThan200mB != other.lessThan200mB) return false
        if (range200to400mB != other.range200to400mB) return false
        if (range400to600mB != other.range400to600mB) return false
        if (range600to800mB != other.range600to800mB) return false
        if (range800to1000mB != other.range800to1000mB) return false
        if (range1000to2000mB != other.range1000to2000mB) return false
        if (range2000to3000mB != other.range2000to3000mB) return false
        if (range3000to4000mB != other.range3000to4000mB) return false
        if (range4000to5000mB != other.range4000to5000mB) return false
        if (range5000to6000mB != other.range5000to6000mB) return false
        if (range6000to7000mB != other.range6000to7000mB) return false
        if (range7000to8000mB != other.range7000to8000mB) return false
        if (range8000to9000mB != other.range8000to9000mB) return false
        if (range9000to10000mB != other.range9000to10000mB) return false
        if (greaterThan10000mB != other.greaterThan10000mB) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Folds each field into the running total as 31 * result + hash, with 0 for a null field, and
     * the schema goes last. Example: when all fields are null, every step leaves 0, so the result
     * is schema.hashCode().
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (lessThan200mB?.hashCode() ?: 0)
        result = 31 * result + (range200to400mB?.hashCode() ?: 0)
        result = 31 * result + (range400to600mB?.hashCode() ?: 0)
        result = 31 * result + (range600to800mB?.hashCode() ?: 0)
        result = 31 * result + (range800to1000mB?.hashCode() ?: 0)
        result = 31 * result + (range1000to2000mB?.hashCode() ?: 0)
        result = 31 * result + (range2000to3000mB?.hashCode() ?: 0)
        result = 31 * result + (range3000to4000mB?.hashCode() ?: 0)
        result = 31 * result + (range4000to5000mB?.hashCode() ?: 0)
        result = 31 * result + (range5000to6000mB?.hashCode() ?: 0)
        result = 31 * result + (range6000to7000mB?.hashCode() ?: 0)
        result = 31 * result + (range7000to8000mB?.hashCode() ?: 0)
        result = 31 * result + (range8000to9000mB?.hashCode() ?: 0)
        result = 31 * result + (range9000to10000mB?.hashCode() ?: 0)
        result = 31 * result + (greaterThan10000mB?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Always writes all sixteen keys, and a null field becomes a null entry rather than a missing
     * key. Each UInt is widened to Long so that large counts stay positive. For example,
     * 4294967295u becomes 4294967295L and not -1.
     */
    override fun toJson(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result[Key.LESS_THAN200M_B] = lessThan200mB?.toLong()
        result[Key.RANGE200TO400M_B] = range200to400mB?.toLong()
        result[Key.RANGE400TO600M_B] = range400to600mB?.toLong()
        result[Key.RANGE600TO800M_B] = range600to800mB?.toLong()
        result[Key.RANGE800TO1000M_B] = range800to1000mB?.toLong()
        result[Key.RANGE1000TO2000M_B] = range1000to2000mB?.toLong()
        result[Key.RANGE2000TO3000M_B] = range2000to3000mB?.toLong()
        result[Key.RANGE3000TO4000M_B] = range3000to4000mB?.toLong()
        result[Key.RANGE4000TO5000M_B] = range4000to5000mB?.toLong()
        result[Key.RANGE5000TO6000M_B] = range5000to6000mB?.toLong()
        result[Key.RANGE6000TO7000M_B] = range6000to7000mB?.toLong()
        result[Key.RANGE7000TO8000M_B] = range7000to8000mB?.toLong()
        result[Key.RANGE8000TO9000M_B] = range8000to9000mB?.toLong()
        result[Key.RANGE9000TO10000M_B] = range9000to10000mB?.toLong()
        result[Key.GREATER_THAN10000M_B] = greaterThan10000mB?.toLong()
        result[Key.SCHEMA] = schema.toJson()
        return result
    }

    /**
     * Java serialisation hook that writes a CDMSerialised in place of this object. It holds the
     * JSON text from toJson and the class name string, so the stream format follows the JSON
     * layout and not the field layout.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMMicrophoneDegradationLevels")
    }

    /**
     * JSON property names written by toJson. fromJsonStrict reads the same names as string
     * literals and does not use these constants, so renaming a key means changing both places.
     */
    object Key {

        const val LESS_THAN200M_B = "lessThan200mB"
        const val RANGE200TO400M_B = "range200to400mB"
        const val RANGE400TO600M_B = "range400to600mB"
        const val RANGE600TO800M_B = "range600to800mB"
        const val RANGE800TO1000M_B = "range800to1000mB"
        const val RANGE1000TO2000M_B = "range1000to2000mB"
        const val RANGE2000TO3000M_B = "range2000to3000mB"
        const val RANGE3000TO4000M_B = "range3000to4000mB"
        const val RANGE4000TO5000M_B = "range4000to5000mB"
        const val RANGE5000TO6000M_B = "range5000to6000mB"
        const val RANGE6000TO7000M_B = "range6000to7000mB"
        const val RANGE7000TO8000M_B = "range7000to8000mB"
        const val RANGE8000TO9000M_B = "range8000to9000mB"
        const val RANGE9000TO10000M_B = "range9000to10000mB"
        const val GREATER_THAN10000M_B = "greaterThan10000mB"
        const val SCHEMA = "schema"
    }

    companion object {

        /**
         * Fixed at 1 so that the Java serialisation identity does not depend on a computed class
         * fingerprint.
         */
        private const val serialVersionUID: Long = 1

        /**
         * Holds the schema name, class and version that fromJsonStrict compares against. Its
         * version string sets the highest major version that is accepted.
         */
        val SCHEMA = CDMSchemaFor<CDMMicrophoneDegradationLevels>("Privario", "Microphone Degradation Levels", "1.0")
    }
}

/**
 * The class is not a data class, so this extension supplies copy. Each parameter defaults to the
 * receiver's current value, so x.copy(lessThan200mB = 5u) keeps the other fourteen bands. schema
 * is not a parameter because the constructor always sets it to SCHEMA.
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
 * Lets the generic CDM.fromJson pick the entity type from the map. If it builds some other entity
 * type, the result is Unrecognised and keeps the original json. The IncompatibleSchema then pairs
 * the schema that was found with this class's SCHEMA.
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
 * Works in two stages chained by flatMap. The first stage reads and checks the persisted schema.
 * The second stage builds the object from the checked and migrated map.
 */
fun CDMMicrophoneDegradationLevels.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMMicrophoneDegradationLevels> {
    return json // check the name and check the version
        .tryGetSchema().flatMap { persistedSchema ->
            val compatible = CDMMicrophoneDegradationLevels.SCHEMA
            // If either version string does not parse, the result is null and the condition below
            // rejects the input as Unrecognised.
            val compatibleVersion = CDMVersion.parse(compatible.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)

            // Requires the same schema and class, and a persisted major version no higher than the
            // current one. Minor versions are ignored. Taking SCHEMA's "1.0" as major 1, a
            // persisted "1.7" or "0.9" passes and "2.0" is rejected.
            if (persistedVersion != null &&
                compatibleVersion != null &&
                persistedSchema.schema == compatible.schema &&
                persistedSchema.`class` == compatible.`class` &&
                (persistedVersion.major <= compatibleVersion.major)
            ) {
                // Passes the persisted version to updateJson so that older layouts can be mapped
                // to the current one before parsing. updateJson currently returns the map
                // unchanged.
                Recognised(updateJson(json, persistedVersion))
            } else {
                // Keeps the raw json together with both schemas, so the caller still has the
                // original data and can see why it was rejected.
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
                // Each band is looked up on its own as an optional element. A missing key leaves
                // that field null. A present element is converted with UInt.fromJson, and schema
                // comes from the constructor, not from the map.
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
