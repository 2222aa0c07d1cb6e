/*
 * Maps impedance observation result codes to and from their JSON strings. parse matches the string
 * exactly, case included, and wraps any other text in UnrecognisedEnum instead of failing. toJson
 * returns the constant's value, and writeReplace stores that same string together with the type
 * name.
 */
package com.privario.cdm

enum class CDMCIImpedancesObservationResult(
    val value: String
) : CDMToJsonPrimitive {

    SUCCESS("success"),
    FAILURE("failure"),
    NOT_ATTEMPTED_IMPLANT_ID_NOT_ENABLED("notAttemptedImplantIdNotEnabled"),
    NOT_ATTEMPTED_PREVIOUS_IMPEDANCE_FAILED("notAttemptedPreviousImpedanceFailed"),
    NOT_ATTEMPTED_IMPLANT_NOT_SUPPORTED("notAttemptedImplantNotSupported");

    companion object {
        private const val serialVersionUID: Long = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMCIImpedancesObservationResult> {
            return parse(json.tryGetAsString())
        }

        /**
         * Same as fromJson; this enum has no stricter check.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMCIImpedancesObservationResult> {
            return fromJson(json)
        }

        fun parse(s: String) : CDMEnumValue<CDMCIImpedancesObservationResult> {
            // These strings repeat each constant's value. A new constant needs its own branch
            // here, or it parses as unrecognised.
            return when(s) {
                "success" -> RecognisedEnum(SUCCESS)
                "failure" -> RecognisedEnum(FAILURE)
                "notAttemptedPreviousImpedanceFailed" ->
                    RecognisedEnum(NOT_ATTEMPTED_PREVIOUS_IMPEDANCE_FAILED)
                "notAttemptedImplantNotSupported" ->
                    RecognisedEnum(NOT_ATTEMPTED_IMPLANT_NOT_SUPPORTED)
                "notAttemptedImplantIdNotEnabled" ->
                    RecognisedEnum(NOT_ATTEMPTED_IMPLANT_ID_NOT_ENABLED)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }

    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson(), "CDMCIImpedancesObservationResult")
    }

    override fun toJson(): String {
        return value
    }
}
