/*
 * Two-valued enum for the state of a document, written to JSON as its lowercase string. parse
 * needs an exact match. Any other string, including one in another case, becomes an
 * UnrecognisedEnum that holds the raw text, so unknown states are kept rather than lost.
 */
package com.privario.cdm

/**
 * CDM type
 */
enum class CDMDocumentState(val value: String) : CDMToJsonPrimitive {
    REQUESTED("requested"),
    TRANSIENT("transient");

    /**
     * This is the Java serialisation hook: it stands in a CDMSerialised that holds the JSON string
     * and the type name.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDocumentState")

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMDocumentState> =
            parse(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMDocumentState> = fromJson(json)

        fun parse(s: String): CDMEnumValue<CDMDocumentState> {
            return when (s) {
                "requested" -> RecognisedEnum(REQUESTED)
                "transient" -> RecognisedEnum(TRANSIENT)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }
}
