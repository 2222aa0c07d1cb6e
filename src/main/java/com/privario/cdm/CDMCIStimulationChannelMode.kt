package com.privario.cdm

import java.io.ObjectStreamException

/**
 * The electrode configuration a cochlear implant channel is stimulated in: monopolar to the extra-cochlear electrode(s), common ground or bipolar.
 */
enum class CDMCIStimulationChannelMode(val value: String): CDMToJsonPrimitive {
    MP1("mp1"),
    MP2("mp2"),
    MP1_2("mp1+2"),
    COMMON_GROUND("commonGround"),
    BIPOLAR("bipolar");

    /**
     * Java serialization writes only the JSON string and a type tag, not the enum constant.
     */
    @Throws(ObjectStreamException::class)
    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMCIStimulationChannelMode")

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Decode the CDM JSON representation to [CDMEnumValue]<[CDMCIStimulationChannelMode]>
         *
         * If the CDM JSON representation does not correspond to any recognised value, a
         * [UnrecognisedEnum] will be returned, otherwise a [RecognisedEnum]
         * will be returned
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMCIStimulationChannelMode> =
            parse(json.tryGetAsString())

        /**
         * For [CDMCIStimulationChannelMode], basic and strict decoding are the same
         */
        @Suppress("NOTHING_TO_INLINE")
        protected inline fun fromJsonStrict(json: Any?): CDMEnumValue<CDMCIStimulationChannelMode> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive. Unknown strings are kept raw in UnrecognisedEnum
         * rather than rejected.
         */
        fun parse(s: String): CDMEnumValue<CDMCIStimulationChannelMode> = when (s) {
            MP1.value           -> RecognisedEnum(MP1)
            MP2.value           -> RecognisedEnum(MP2)
            MP1_2.value         -> RecognisedEnum(MP1_2)
            COMMON_GROUND.value -> RecognisedEnum(COMMON_GROUND)
            BIPOLAR.value       -> RecognisedEnum(BIPOLAR)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
