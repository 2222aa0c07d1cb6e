/*
 * Lists the outcomes an electrode compliance observation can report, each tied to the string used
 * in JSON. toJson writes that string, and writeReplace wraps it with the type name for
 * serialisation. parse maps strings back, keeping any unknown string as UnrecognisedEnum instead
 * of failing.
 */
package com.privario.cdm

enum class CDMElectrodeComplianceObservationResult(
    val value: String) : CDMToJsonPrimitive {

    SUCCESS("success"),

    FAILURE("failure"),

    NOT_ATTEMPTED_IMPLANT_ID_NOT_ENABLED("notAttemptedImplantIdNotEnabled"),

    NOT_ATTEMPTED_IMPLANT_NOT_SUPPORTED("notAttemptedImplantNotSupported");

    override fun writeReplace() : Any = CDMSerialised(toJson(), "CDMElectrodeComplianceObservationResult")

    override fun toJson() :  String = value

    companion object {

        fun fromJson(json: Any?): CDMEnumValue<CDMElectrodeComplianceObservationResult> =
            parse(json.tryGetAsString())

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMElectrodeComplianceObservationResult> = fromJson(json)

        /**
         * Matching is exact and case-sensitive, so "Success" gives UnrecognisedEnum. Each branch
         * string must equal the value passed to the matching constant.
         */
        fun parse(s: String) : CDMEnumValue<CDMElectrodeComplianceObservationResult> {
            return when (s) {
                "success" -> RecognisedEnum(SUCCESS)
                "failure" -> RecognisedEnum(FAILURE)
                "notAttemptedImplantNotSupported" -> RecognisedEnum(NOT_ATTEMPTED_IMPLANT_NOT_SUPPORTED)
                "notAttemptedImplantIdNotEnabled" -> RecognisedEnum(NOT_ATTEMPTED_IMPLANT_ID_NOT_ENABLED)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }

        private const val serialVersionUID: Long = 1
    }
}
