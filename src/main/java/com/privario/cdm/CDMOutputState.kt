/*
 * Enum of two output states, each carrying the short code used as its JSON value. parse maps a
 * code back to its constant and wraps any other string as UnrecognisedEnum instead of failing.
 */
package com.privario.cdm

enum class CDMOutputState(val value: String) : CDMToJsonPrimitive {
    //region C_I
    C_I("CI"),
    //endregion

    //region AC_O
    AC_O("ACO");
    //endregion

    //region CDMToJsonPrimitive
    override fun toJson(): String = value
    //endregion

    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMOutputState")

    //region Companion
    companion object {
        private const val serialVersionUID = 1L

        fun fromJson(json: Any?): CDMEnumValue<CDMOutputState> =
                json
                        .tryGetAsString()
                        .let(::parse)

        // Adds no extra checks; it gives the same result as fromJson.
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMOutputState> =
                fromJson(json)

        // Matching is exact and case-sensitive, so "ci" yields UnrecognisedEnum.
        fun parse(s: String): CDMEnumValue<CDMOutputState> = when (s) {
            "CI" -> RecognisedEnum(C_I)
            "ACO" -> RecognisedEnum(AC_O)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
    //endregion
}
