/*
 * Enum of sound processor types, each tied to the string code used in JSON. parse turns a code
 * into RecognisedEnum, or into UnrecognisedEnum that keeps the unknown string, and toJson writes
 * the code back. For Java serialization, writeReplace stands each constant in as a CDMSerialised
 * built from that code and the type name.
 */
package com.privario.cdm

enum class CDMSoundProcessorType(val value: String) : CDMToJsonPrimitive {
    /**
     * This is an ordinary entry with its own code: parse("unrecognised") yields
     * RecognisedEnum(UNRECOGNISED), unlike an unknown code, which yields UnrecognisedEnum.
     */
    UNRECOGNISED("unrecognised"),
    L34("l34"),
    WSP("wsp"),
    MSP("msp"),
    SPECTRA("spectra"),
    SPRINT("sprint"),
    ESPRIT("esprit"),
    ESPRIT22("esprit22"),
    /**
     * Matching in parse is exact and case-sensitive, so only "esprit3G" maps here and "esprit3g"
     * becomes UnrecognisedEnum.
     */
    ESPRIT3_G("esprit3G"),
    FREEDOM("freedom"),
    FREEDOM_HYBRID("freedomHybrid"),
    CP802("cp802"),
    CP810("cp810"),
    CP910("cp910"),
    CP920("cp920"),
    CP950("cp950"),
    CP1000("cp1000"),
    CP1001("cp1001"),
    CP1002("cp1002"),
    CP1110("cp1110"),
    CP1150("cp1150"),
    CP1170("cp1170"),
    CP1175("cp1175");

    companion object {
        /**
         * A new entry needs its own branch here, or its code parses as unrecognised. For example,
         * "cp910" gives RecognisedEnum(CP910) and "cp999" gives UnrecognisedEnum holding "cp999".
         */
        fun parse(s: String): CDMEnumValue<CDMSoundProcessorType> =
                when (s) {
                    UNRECOGNISED.value -> RecognisedEnum(UNRECOGNISED)
                    L34.value -> RecognisedEnum(L34)
                    WSP.value -> RecognisedEnum(WSP)
                    MSP.value -> RecognisedEnum(MSP)
                    SPECTRA.value -> RecognisedEnum(SPECTRA)
                    SPRINT.value -> RecognisedEnum(SPRINT)
                    ESPRIT.value -> RecognisedEnum(ESPRIT)
                    ESPRIT22.value -> RecognisedEnum(ESPRIT22)
                    ESPRIT3_G.value -> RecognisedEnum(ESPRIT3_G)
                    FREEDOM.value -> RecognisedEnum(FREEDOM)
                    FREEDOM_HYBRID.value -> RecognisedEnum(FREEDOM_HYBRID)
                    CP802.value -> RecognisedEnum(CP802)
                    CP810.value -> RecognisedEnum(CP810)
                    CP910.value -> RecognisedEnum(CP910)
                    CP920.value -> RecognisedEnum(CP920)
                    CP950.value -> RecognisedEnum(CP950)
                    CP1000.value -> RecognisedEnum(CP1000)
                    CP1001.value -> RecognisedEnum(CP1001)
                    CP1002.value -> RecognisedEnum(CP1002)
                    CP1110.value -> RecognisedEnum(CP1110)
                    CP1150.value -> RecognisedEnum(CP1150)
                    CP1170.value -> RecognisedEnum(CP1170)
                    CP1175.value -> RecognisedEnum(CP1175)
                    else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
                }

        fun fromJson(json: Any?): CDMEnumValue<CDMSoundProcessorType> =
                parse(json.tryGetAsString())

        /**
         * Same result as fromJson, with no extra checks.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMSoundProcessorType> =
                fromJson(json)

        private const val serialVersionUID = 1L
    }

    /**
     * Stores the JSON code and the literal type name, so renaming a constant's value changes what
     * serialised data holds.
     */
    override fun writeReplace(): Any =
            CDMSerialised(toJson(), "CDMSoundProcessorType")

    /**
     * Returns the same code parse matches on, so parse(x.toJson()) gives back RecognisedEnum(x)
     * for every entry.
     */
    override fun toJson(): String = value
}
