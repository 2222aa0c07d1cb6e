/*
 * Says which ear an implanted device sits in, or that this is unspecified. It follows the same
 * pattern as CDMLanguage: toJson writes the camel-case value and parse maps it back.
 */
package com.privario.cdm

public enum class CDMLocus(public val value: String) : CDMToJsonPrimitive {
    UNSPECIFIED("unspecified"),
    LEFT_EAR("leftEar"),
    RIGHT_EAR("rightEar");

    override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMLocus")

    override fun toJson() = value

    public companion object {
        private const val serialVersionUID = 1L

        /**
         * Create a typed [CDMLocus] value from the given [json].
         *
         * If the [json] values is not recognised it will be parsed as [CDMUnrecognisedEnum].
         */
        public fun fromJson(json: Any?): CDMEnumValue<CDMLocus> =
            parse(
                json
                    .tryGetAsString()
            )

        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMLocus> =
            fromJson(json)

        /**
         * Any string other than the three listed values, including "LeftEar" with different case,
         * becomes an UnrecognisedEnum that keeps the text.
         */
        public fun parse(s: String): CDMEnumValue<CDMLocus> {
            return when (s) {
                "unspecified" -> RecognisedEnum(UNSPECIFIED)
                "leftEar" -> RecognisedEnum(LEFT_EAR)
                "rightEar" -> RecognisedEnum(RIGHT_EAR)
                else -> UnrecognisedEnum(
                    CDMUnrecognisedEnum(
                        s
                    )
                )
            }
        }
    }
}
