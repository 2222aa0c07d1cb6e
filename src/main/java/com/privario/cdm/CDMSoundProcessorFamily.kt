/*
 * Lists the known sound-processor families, each paired with the exact string it uses in JSON.
 * parse turns a listed string into a RecognisedEnum and any other string into an UnrecognisedEnum
 * that keeps the original text, so unknown families are not rejected. toJson emits the same
 * strings that parse matches, and Java serialisation replaces a constant with a CDMSerialised
 * holding that string.
 */
package com.privario.cdm

enum class CDMSoundProcessorFamily(val value: String) : CDMToJsonPrimitive {
    UNRECOGNISED("unrecognised"),
    L34_SERIES("l34Series"),
    WSP_SERIES("wspSeries"),
    MSP_SERIES("mspSeries"),
    SPECTRA_SERIES("spectraSeries"),
    SPRINT_SERIES("sprintSeries"),
    ESPRIT_SERIES("espritSeries"),
    ESPRIT3G_SERIES("esprit3GSeries"),
    FREEDOM_SERIES("freedomSeries"),
    CP800_SERIES("cp800Series"),
    CP900_SERIES("cp900Series"),
    CP1000_SERIES("cp1000Series"),
    CP1100_SERIES("cp1100Series");

    /**
     * Since parse matches these same strings, parse(X.toJson()) gives back RecognisedEnum(X) for
     * every constant.
     */
    override fun toJson(): String = value

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMSoundProcessorFamily")

    companion object {
        private const val serialVersionUID: Long = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMSoundProcessorFamily> = parse(json.tryGetAsString())

        // No extra check is applied here; the call goes straight to fromJson.
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMSoundProcessorFamily> = fromJson(json)

        // Matching is exact and case-sensitive: "CP800Series" falls to the else branch as
        // UnrecognisedEnum, while "unrecognised" maps to the UNRECOGNISED constant wrapped as a
        // RecognisedEnum.
        fun parse(s: String): CDMEnumValue<CDMSoundProcessorFamily> {
            return when(s) {
                "unrecognised" -> RecognisedEnum(UNRECOGNISED)
                "l34Series" -> RecognisedEnum(L34_SERIES)
                "wspSeries" -> RecognisedEnum(WSP_SERIES)
                "mspSeries" -> RecognisedEnum(MSP_SERIES)
                "spectraSeries" -> RecognisedEnum(SPECTRA_SERIES)
                "sprintSeries" -> RecognisedEnum(SPRINT_SERIES)
                "espritSeries" -> RecognisedEnum(ESPRIT_SERIES)
                "esprit3GSeries" -> RecognisedEnum(ESPRIT3G_SERIES)
                "freedomSeries" -> RecognisedEnum(FREEDOM_SERIES)
                "cp800Series" -> RecognisedEnum(CP800_SERIES)
                "cp900Series" -> RecognisedEnum(CP900_SERIES)
                "cp1000Series" -> RecognisedEnum(CP1000_SERIES)
                "cp1100Series" -> RecognisedEnum(CP1100_SERIES)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }
}
