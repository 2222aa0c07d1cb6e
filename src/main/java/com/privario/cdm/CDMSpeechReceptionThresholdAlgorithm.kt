/*
 * Describes the speech reception threshold test algorithm type, which carries no data beyond its
 * schema. Equality, hashing and JSON output all depend on that schema alone, and writeReplace
 * serialises the JSON text together with the class name.
 */
package com.privario.cdm

/**
 * SpeechReceptionThresholdAlgorithm
 */
@Suppress( "ReplaceArrayOfWithLiteral" )
public open class CDMSpeechReceptionThresholdAlgorithm : CDMTypedEntity() {

    /**
     * Returns the companion SCHEMA unless a subclass overrides it, since this class is open.
     */
    override val schema: CDMSchemaFor<CDMSpeechReceptionThresholdAlgorithm>
        get() = SCHEMA

    @Suppress(
        "RedundantIf",
        "RedundantSuppression"
    )
    override fun equals( other: Any? ): Boolean {
        if ( this === other ) return true
        // Instances of a subclass never equal instances of this class, even when their schemas
        // match.
        if ( javaClass != other?.javaClass ) return false

        other as CDMSpeechReceptionThresholdAlgorithm

        if ( schema != other.schema ) return false

        return true
    }

    @Suppress(
        "RedundantIf",
        "RedundantSuppression"
    )
    override fun hashCode(): Int {
        var result = 0
        // With a single field the result is 31 * 0 + schema.hashCode(), which is the schema's own
        // hash.
        result = 31 * result + schema.hashCode()

        return result
    }

    override fun toJson(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        // The map holds just the one schema entry.
        map[ Key.SCHEMA ] = schema.toJson()

        return map
    }

    override fun writeReplace(): Any =
        CDMSerialised( toJson().toRawJson().toRawString(), "CDMSpeechReceptionThresholdAlgorithm" )

    public companion object {

        @Suppress( "ConstPropertyName" )
        private const val serialVersionUID: Long = 1

        public val SCHEMA: CDMSchemaFor<CDMSpeechReceptionThresholdAlgorithm> = CDMSchemaFor("Privario", "Speech Reception Threshold Test Algorithm", "1.0")
    }

    @Suppress(
        "ClassName",
        "ObjectLiteralToLambda"
    )
    public object Key {

        public const val SCHEMA: String = "schema"
    }
}
