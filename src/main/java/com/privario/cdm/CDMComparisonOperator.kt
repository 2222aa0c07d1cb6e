package com.privario.cdm

import java.io.ObjectStreamException

/**
 * How an answer is compared with another value, e.g. with the previous answer to the same question to decide whether to flag it.
 */
enum class CDMComparisonOperator(val value: String): CDMToJsonPrimitive {
    LESS_THAN("lessThan"),
    LESS_THAN_OR_EQUAL("lessThanOrEqual"),
    EQUAL("equal"),
    NOT_EQUAL("notEqual"),
    GREATER_THAN_OR_EQUAL("greaterThanOrEqual"),
    GREATER_THAN("greaterThan");

    /**
     * Java serialization writes only the JSON string and a type tag, not the enum constant.
     */
    @Throws(ObjectStreamException::class)
    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMComparisonOperator")

    override fun toJson(): String = value

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Decode the CDM JSON representation to [CDMEnumValue]<[CDMComparisonOperator]>
         *
         * If the CDM JSON representation does not correspond to any recognised value, a
         * [UnrecognisedEnum] will be returned, otherwise a [RecognisedEnum]
         * will be returned
         */
        fun fromJson(json: Any?): CDMEnumValue<CDMComparisonOperator> =
            parse(json.tryGetAsString())

        /**
         * For [CDMComparisonOperator], basic and strict decoding are the same
         */
        @Suppress("NOTHING_TO_INLINE")
        protected inline fun fromJsonStrict(json: Any?): CDMEnumValue<CDMComparisonOperator> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive. Unknown strings are kept raw in UnrecognisedEnum
         * rather than rejected.
         */
        fun parse(s: String): CDMEnumValue<CDMComparisonOperator> = when (s) {
            LESS_THAN.value             -> RecognisedEnum(LESS_THAN)
            LESS_THAN_OR_EQUAL.value    -> RecognisedEnum(LESS_THAN_OR_EQUAL)
            EQUAL.value                 -> RecognisedEnum(EQUAL)
            NOT_EQUAL.value             -> RecognisedEnum(NOT_EQUAL)
            GREATER_THAN_OR_EQUAL.value -> RecognisedEnum(GREATER_THAN_OR_EQUAL)
            GREATER_THAN.value          -> RecognisedEnum(GREATER_THAN)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
